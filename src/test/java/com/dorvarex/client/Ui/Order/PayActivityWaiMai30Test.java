/*
 * Tests PayActivityWaiMai30 against the BackendServer by paying an order from OrderTestBase's
 * order helper, either from the balance or by PromptPay. The server's user map holds the balance
 * and pay_pass that the screen is checked against, so each test sets both before opening the
 * screen. After a payment the test reads the user map, order_orders and profile_balance_logs to
 * see what the server changed. The detail screen is then opened from the intent the pay screen
 * sent, to follow the same order through.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvarex.client.OrderTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Wk20.Mine.PrompayActivity;
import com.dorvarex.client.Wk30.OrderDetailRe.NOrderDetailActivity362;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PayActivityWaiMai30Test extends OrderTestBase {

    /** The pay screen as checkout opens it for the order. */
    private ActivityController<PayActivityWaiMai30> pay(String orderId) throws InterruptedException {
        // The extras copy what checkout passes: distance, currency, shop name and shop id. The
        // shop name checked on the screen comes from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivityWaiMai30.class).putExtra("order_id", orderId)
                .putExtra("juli", "0.3km").putExtra("currency", "฿").putExtra("currency_code", "฿").putExtra("shop_name", "泰式小厨")
                .putExtra("shop_id", "1");
        ActivityController<PayActivityWaiMai30> controller = Robolectric.buildActivity(PayActivityWaiMai30.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        // The balance row and the price both come from replies, so the screen counts as ready only
        // once both are in.
        waitFor(() -> row(root, "余额支付") != null && text(root, R.id.tv_price).length() > 0);
        return controller;
    }

    /**
     * Choosing the balance row opens a password box. The box is looked up by id only after the
     * click because it is not in the tree until then.
     */
    private static void byBalance(PayActivityWaiMai30 activity, String password) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        row(root, "余额支付").findViewById(R.id.ll_item).performClick();
        waitFor(() -> root.findViewById(R.id.civ_pwd) != null);
        ((EditText) root.findViewById(R.id.civ_pwd)).setText(password);
    }

    @Test
    public void balancePaysTheOrderAndOpensItsDetail() throws Exception {
        String id = order(false);
        server.map("user").put("balance", "300.00");
        server.map("user").put("pay_pass", "1234");
        PayActivityWaiMai30 activity = pay(id).get();
        View root = activity.getWindow().getDecorView();
        // The order total is 265.00, so a balance of 300.00 minus 265.00 leaves the 35.00 checked
        // after payment.
        assertEquals("265.00", text(root, R.id.tv_price));
        assertEquals("泰式小厨", text(root, R.id.tv_shopname));
        assertEquals("可用余额300.00", text(row(root, "余额支付"), R.id.tv_sub_title));

        // The right password, 1234, pays the order, and the screen then starts the order detail.
        byBalance(activity, "1234");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The server takes 265.00 from 300.00, marks the order as paid and waiting for the shop,
        // and appends a -265.00 entry as the last balance log.
        assertEquals("35.00", server.map("user").get("balance"));
        Map<String, Object> order = server.list("order_orders").get(0);
        assertEquals("1", order.get("pay_status"));
        assertEquals("待商家接单", order.get("order_status_text"));
        List<Map<String, Object>> logs = server.list("profile_balance_logs");
        assertEquals("-265.00", logs.get(logs.size() - 1).get("money"));

        // The intent carries the same order id, so the detail screen built from it loads the order
        // just paid.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("order_id"));
        NOrderDetailActivity362 detail = Robolectric.buildActivity(NOrderDetailActivity362.class, next).setup().get();
        View page = detail.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.shop_name_text).equals("泰式小厨"));
        assertEquals("待商家接单", text(page, R.id.status_text));
        assertEquals("265.00", text(page, R.id.total_text));
        assertEquals("240.00", text(page, R.id.money_text));
        assertEquals("余额支付", text(page, R.id.pay_way_text));
        assertTrue(find(page, "冬阴功汤") != null);
    }

    @Test
    public void shortBalanceWrongPasswordAndQrLeaveTheOrderUnpaid() throws Exception {
        String id = order(false);
        server.map("user").put("balance", "100.00");
        server.map("user").put("pay_pass", "1234");
        ActivityController<PayActivityWaiMai30> controller = pay(id);
        PayActivityWaiMai30 activity = controller.get();
        View root = activity.getWindow().getDecorView();
        row(root, "余额支付").findViewById(R.id.ll_item).performClick();
        // With a balance of 100.00 against a 265.00 total, clicking the row shows the yuebuzu
        // toast.
        assertEquals(activity.getString(R.string.yuebuzu), ShadowToast.getTextOfLatestToast());

        // enough after a top-up (the channels are asked again on return), but the wrong password:
        // the stand-in's message, nothing taken
        server.map("user").put("balance", "300.00");
        // Pausing and resuming makes the screen ask for the channels again, so the raised 300.00
        // balance reaches the row's subtitle.
        controller.pause().resume();
        waitFor(() -> text(row(root, "余额支付"), R.id.tv_sub_title).equals("可用余额300.00"));
        // A wrong password gets the server's error toast, and the balance stays at 300.00.
        byBalance(activity, "4321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("300.00", server.map("user").get("balance"));

        // PromptPay shows its QR code; the order stays unpaid until the payment is made
        row(root, "PromptPay").findViewById(R.id.ll_item).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrompayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("265.00", next.getStringExtra("money"));
        assertEquals("0", server.list("order_orders").get(0).get("pay_status"));
    }

    @Test
    public void groupOrderPaidByBalanceAsksForThePassword() throws Exception {
        String id = order(false);
        server.map("user").put("balance", "300.00");
        server.map("user").put("pay_pass", "1234");
        // The group-buy extras pt_orderid and tj_price take the place of the shop extras. The test
        // only checks that choosing the balance still opens the password box.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivityWaiMai30.class).putExtra("order_id", id)
                .putExtra("pt_orderid", "9").putExtra("tj_price", "฿265.00");
        PayActivityWaiMai30 activity = Robolectric.buildActivity(PayActivityWaiMai30.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> row(root, "余额支付") != null);
        row(root, "余额支付").findViewById(R.id.ll_item).performClick();
        waitFor(() -> root.findViewById(R.id.civ_pwd) != null);
    }
}
