/*
 * Shows the group-buy order list with all orders in a bare FragmentActivity and follows two
 * orders: one unpaid, one shipped and then received and reviewed. The order helper writes a
 * payment row and a group order row straight into the server's lists, each at index 0, so the
 * order added last comes first both on the server and in the list. The test signs in as user 1
 * before it adds the fragment, because the list's request runs as soon as the fragment starts.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk20.Login.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TJOrderListFragmentTest extends ServerTestBase {

    /** A group-buy order as tjXiadan keeps it, with its payment order, for the signed-in user. */
    private Map<String, Object> order(String id, String paid, String status) {
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("order_id", "30" + id);
        payment.put("pay_status", paid);
        payment.put("pay_amount", "229.00");
        server.list("order_orders").add(0, payment);
        Map<String, Object> cart = new LinkedHashMap<>();
        cart.put("cartId", id);
        cart.put("goods_id", "701");
        cart.put("combination_id", "");
        cart.put("unique", "71a");
        cart.put("num", "1");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("order_id", "PT" + id);
        order.put("user_id", "1");
        order.put("waimai_order_id", "30" + id);
        order.put("cart", cart);
        // pay_price 289.00 is total_price 259.00 plus total_postage 30.00, and the list shows
        // pay_price.
        order.put("total_price", "259.00");
        order.put("total_postage", "30.00");
        order.put("youhuiPrice", "");
        order.put("pay_price", "289.00");
        order.put("add_time", "1714550400");
        order.put("status", status);
        server.list("legacy_pt_orders").add(0, order);
        return order;
    }

    @Test
    public void ordersShowTheirStepAndAreReceivedAndReviewed() throws Exception {
        // Order 1 is unpaid with status 1; order 2 is paid with status 2, which is shipped.
        order("1", "0", "1");
        Map<String, Object> shipped = order("2", "1", "2");
        server.map("account_tokens").put("t8-token", "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit()
                .putString("token", "t8-token").putString("currency", "฿").commit();
        AppApi.token = "t8-token";
        // the group-buy orders, all of them, in a plain activity (nothing in the app hosts the list)
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TJOrderListFragment orders = new TJOrderListFragment();
        Bundle args = new Bundle();
        // An empty type asks for every order, whatever its step.
        args.putString("type", "");
        orders.setArguments(args);
        // commitNow attaches the fragment before the next line, so getView is not null there.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        MultiStateView state = orders.getView().findViewById(R.id.multiplestatusView);
        waitFor(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
        RecyclerView list = orders.getView().findViewById(R.id.rv_order);

        // Order 2 was added last, so it sits in row 0 and order 1 in row 1.
        View received = row(list, 0);
        assertEquals("待收货", text(received, R.id.tv_status));
        assertEquals("฿289.00", text(received, R.id.tv_pay_price));
        assertEquals("泰国香米 5kg", text(row(received.findViewById(R.id.rv_good), 0), R.id.tv_name));
        View unpaid = row(list, 1);
        assertEquals("待付款", text(unpaid, R.id.tv_status));
        unpaid.findViewById(R.id.tv_qufukuan).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivityWaiMai30.class.getName(), pay.getComponent().getClassName());
        assertEquals("301", pay.getStringExtra("order_id"));
        assertEquals("PT1", pay.getStringExtra("pt_orderid"));

        // receipt confirmed: the order waits for its review
        received.findViewById(R.id.tv_shouhuo).performClick();
        // Row 0 is read again after the click because the list is reloaded and the old row view
        // may be reused.
        waitFor(() -> text(row(list, 0), R.id.tv_status).equals("订单完成"));
        // shipped is the stored order itself, so the server's change to status 3 shows here.
        assertEquals("3", shipped.get("status"));
        View done = row(list, 0);
        done.findViewById(R.id.tv_pingjia).performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        // The review screen gets the cart's unique key 71a, not the order id.
        assertEquals("71a", review.getStringExtra("unique"));

        TJCommentActivity comment = Robolectric.buildActivity(TJCommentActivity.class, review).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("米很好吃");
        comment.findViewById(R.id.tv_submit).performClick();
        waitFor(comment::isFinishing);
        // The new comment is appended, so the last row of shop_pt_comments is the one just
        // submitted.
        assertEquals("米很好吃", server.list("shop_pt_comments").get(server.list("shop_pt_comments").size() - 1).get("comment"));
    }
}
