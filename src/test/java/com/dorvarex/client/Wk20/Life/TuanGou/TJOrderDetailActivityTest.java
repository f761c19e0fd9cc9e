/*
 * Places a group-buy order through the same two server calls the checkout uses and follows it on
 * the order detail page from unpaid to awaiting review. addOrder creates a cart row, and tjXiadan
 * turns that cart, referenced as K plus its cartId, into a group order and a payment order. detail
 * opens the page for an order id and returns once the status text matches the step expected.
 * Between steps the test edits the stored rows directly, and a freshly opened page reflects the
 * change.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Intent;
import android.view.View;

import com.dorvarex.client.OrderTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * All screens in this class run on a 400 by 2400 dp configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TJOrderDetailActivityTest extends OrderTestBase {

    /**
     * Each call starts a new activity, so a step changed on the server shows on the next page
     * opened.
     */
    private TJOrderDetailActivity detail(String orderId, String status) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TJOrderDetailActivity.class).putExtra("order_id", orderId);
        TJOrderDetailActivity activity = Robolectric.buildActivity(TJOrderDetailActivity.class, intent).setup().get();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_dingdanzhuangtai).equals(status));
        return activity;
    }

    @Test
    public void groupBuyOrderIsPaidThenShippedAndReceived() throws Exception {
        // a single buy of the rice, placed as the group-buy checkout does
        form("addOrder", "cid=&num=1&product_id=71&unique=71a");
        String cart = String.valueOf(server.list("legacy_pt_carts").get(0).get("cartId"));
        // orderKey names the cart just created, so the order is built from that single item.
        form("tjXiadan", "fid=&ps_type=1&orderKey=K" + cart + "&addsId=1&combination_id=&p6=&p7=&cid=");
        Map<String, Object> order = server.list("legacy_pt_orders").get(0);
        String id = String.valueOf(order.get("order_id"));

        TJOrderDetailActivity unpaid = detail(id, "待付款");
        View root = unpaid.getWindow().getDecorView();
        assertEquals(id, text(root, R.id.tv_dingdanhao));
        assertEquals("Asok Montri Rd12号 5楼", text(root, R.id.tv_peisongdizhi));
        // 去付款 opens the payment screen with the payment order id in order_id and the group order
        // id in pt_orderid.
        unpaid.findViewById(R.id.tv_qufukuan).performClick();
        Intent pay = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(PayActivityWaiMai30.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("pt_orderid"));
        assertEquals(order.get("waimai_order_id"), pay.getStringExtra("order_id"));

        // paid (as a test may mark it) and shipped, the receipt can be confirmed
        Map<String, Object> payment = server.list("order_orders").get(0);
        // Marking the payment paid and setting the order's status to 2 is what the page shows as
        // 待收货.
        payment.put("pay_status", "1");
        order.put("status", "2");
        TJOrderDetailActivity shipped = detail(id, "待收货");
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.tv_shouhuo).getVisibility());
        shipped.findViewById(R.id.tv_shouhuo).performClick();
        // Confirming receipt moves the stored order to status 3, which the page shows as 待评价 and
        // which makes the review button appear.
        waitFor(() -> text(shipped.getWindow().getDecorView(), R.id.tv_dingdanzhuangtai).equals("待评价"));
        assertEquals("3", order.get("status"));
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.tv_pingjia).getVisibility());
    }
}
