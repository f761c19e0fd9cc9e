/*
 * Tests the newer takeaway order detail screen on the orders that order(false) and order(true)
 * create. It reads the shown costs and state and presses bottom-row buttons found by their label.
 * An unpaid order shows its pay area and can be cancelled, which finishes the screen and marks the
 * stored order cancelled. A paid order shows after-sale instead and can be hurried, and the server
 * refuses to cancel it. The last test opens an id the server has no order for.
 */
package com.dorvarex.client.Wk30.OrderDetailRe;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class NOrderDetailActivity362Test extends OrderTestBase {

    /** The detail as the order list opens it. */
    private NOrderDetailActivity362 detail(String orderId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NOrderDetailActivity362.class).putExtra("order_id", orderId);
        NOrderDetailActivity362 activity = Robolectric.buildActivity(NOrderDetailActivity362.class, intent).setup().get();
        // Waiting for the shop name lets the detail reply be applied before any field is read.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.shop_name_text).equals("泰式小厨"));
        return activity;
    }

    /** A button of the bottom row, by its label. */
    private static void button(NOrderDetailActivity362 activity, int label) {
        // Each button is a row of the rv_button_show list, found by its label text; the click goes
        // to that row's ln_item_onclick view.
        row(activity.findViewById(R.id.rv_button_show), activity.getString(label)).findViewById(R.id.ln_item_onclick).performClick();
    }

    @Test
    public void unpaidOrderShowsItsCostsAndIsCancelled() throws Exception {
        String id = order(false);
        // This map is the stored order itself, so the intro set here reaches the detail request,
        // and the status checked at the end shows the server's change.
        Map<String, Object> order = server.list("order_orders").get(0);
        order.put("intro", "不要香菜");
        NOrderDetailActivity362 activity = detail(id);
        View root = activity.getWindow().getDecorView();
        assertEquals("待付款", text(root, R.id.status_text));
        assertEquals(id, text(root, R.id.tv_order_num));
        assertEquals("240.00", text(root, R.id.money_text));
        assertEquals("10.00", text(root, R.id.package_fee_text));
        // The 265.00 total is 25 more than the 240.00 goods, 10.00 of it the packing fee.
        assertEquals("265.00", text(root, R.id.total_text));
        assertEquals("Asok Montri Rd", text(root, R.id.address_text));
        assertEquals("不要香菜", text(root, R.id.tv_intro));
        assertTrue(row(root, "冬阴功汤") != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_layout).getVisibility());
        activity.findViewById(R.id.pay_layout).performClick();
        assertEquals(PayActivityWaiMai30.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 550 ms pass between the pay tap and the cancel tap, as with the checkout's submits.
        Thread.sleep(550);
        button(activity, R.string.order_cancle);
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.order_cancle_success), ShadowToast.getTextOfLatestToast());
        assertEquals("CANCEL", order.get("status"));
    }

    @Test
    public void paidOrderCanBeHurriedButNotCancelled() throws Exception {
        String id = order(true);
        NOrderDetailActivity362 activity = detail(id);
        View root = activity.getWindow().getDecorView();
        assertEquals("待商家接单", text(root, R.id.status_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.after_sale_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pay_layout).getVisibility());
        button(activity, R.string.order_reminder);
        waitFor(() -> "已提醒商家尽快出餐".equals(ShadowToast.getTextOfLatestToast()));
        // Hurrying counts up the order's reminders field, stored as the string "1".
        assertEquals("1", server.list("order_orders").get(0).get("reminders"));
        // the stand-in refuses to cancel what is paid
        assertTrue(call("chargeback", "data", "{\"order_id\":\"" + id + "\"}").contains("订单不能取消"));
    }

    @Test
    public void unknownOrderOpenedAfterPaymentShowsTheServerMessage() throws Exception {
        // The id "9999" matches no stored order, and ShowHb "1" opens the screen as it is opened
        // after payment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NOrderDetailActivity362.class).putExtra("order_id", "9999").putExtra("ShowHb", "1");
        Robolectric.buildActivity(NOrderDetailActivity362.class, intent).setup();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // settle runs what is still pending once the toast has shown.
        settle();
    }
}
