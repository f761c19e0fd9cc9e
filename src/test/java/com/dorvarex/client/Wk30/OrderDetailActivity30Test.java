/*
 * Tests the order detail screen for restaurant, booking and ticket orders, and the two rating
 * screens, against orders the test server holds under fixed ids such as "2000", "2001" and "2004".
 * detail opens the screen for an id and waits until that id is shown. The payment tests go from
 * the detail's right-hand button to the pay screen, choose a method, and check the server's
 * balance and pay status. order looks up a stored order by id, since the list can hold several.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dorvarex.client.OrderTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Order.CommetActivity;
import com.dorvarex.client.Wk30.kepler.CommetAcitivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderDetailActivity30Test extends OrderTestBase {

    private OrderDetailActivity30 detail(String orderId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity30.class).putExtra("order_id", orderId);
        OrderDetailActivity30 activity = Robolectric.buildActivity(OrderDetailActivity30.class, intent).setup().get();
        // Waiting for the shown id, trimmed of padding, lets the detail reply be applied before
        // the caller reads the views.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_order_id).trim().equals(orderId));
        return activity;
    }

    /**
     * Linear scan by order_id that returns null when nothing matches, so a caller chaining get on
     * it fails with a NullPointerException.
     */
    private static Map<String, Object> order(Iterable<Map<String, Object>> orders, String id) {
        for (Map<String, Object> order : orders) {
            if (id.equals(order.get("order_id"))) {
                return order;
            }
        }
        return null;
    }

    /** Four stars and some words for the order on the review screen given; the type the stand-in stored. */
    private Object review(Class<? extends CommetActivity> screen, String orderId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_id", orderId);
        // Robolectric builds whichever subclass is passed, and its views are then reached through
        // the CommetActivity type.
        CommetActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ((RatingBar) activity.findViewById(R.id.rb_score)).setRating(4);
        ((EditText) activity.findViewById(R.id.et_content)).setText("味道不错");
        activity.findViewById(R.id.tv_submit).performClick();
        // The test waits for the screen to finish before it reads the stored comment.
        waitFor(activity::isFinishing);
        // Both calls in the test below read index 0, so each new comment must head the list for
        // the order id check to pass.
        Map<String, Object> comment = server.list("order_comments").get(0);
        assertEquals(orderId, comment.get("order_id"));
        assertEquals("4", comment.get("score"));
        return comment.get("type");
    }

    @Test
    public void reviewsAreSentAsGoodsHereAndAsTakeawayFromTheTakeawayOrders() throws Exception {
        // Order 2004 rated on the K screen is stored with type "goods", and 2001 on the takeaway
        // screen with "waimai".
        assertEquals("goods", review(CommetAcitivityK.class, "2004"));
        assertEquals("waimai", review(CommetActivity.class, "2001"));
    }

    @Test
    public void restaurantOrderShowsItsPackageAndIsPaidByBalance() throws Exception {
        // The balance covers the 88.00 due, and the pay password is the one typed into the
        // password field below.
        server.map("user").put("balance", "100.00");
        server.map("user").put("pay_pass", "1234");
        OrderDetailActivity30 activity = detail("2004");
        View root = activity.getWindow().getDecorView();
        assertEquals("待付款", text(root, R.id.tv_title));
        assertEquals("待支付", text(root, R.id.tv_child_title));
        // The package line ends with a newline, which is part of the shown text.
        assertEquals("双人套餐 · 标准X1\n", text(root, R.id.tv_package_includes));
        assertEquals("2024-05-03 18:00", text(root, R.id.tv_package_time));
        // This amount field carries two leading spaces before the currency sign.
        assertEquals("  ฿88.00", text(root, R.id.tv_on_line_pay));
        assertEquals("去支付", text(root, R.id.tv_right));

        activity.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("88.00", next.getStringExtra("amount"));
        PayActivity30 pay = Robolectric.buildActivity(PayActivity30.class, next).setup().get();
        View page = pay.getWindow().getDecorView();
        waitFor(() -> row(page, "余额支付") != null && row(page, "PromptPay") != null);
        row(page, "余额支付").findViewById(R.id.ll_item).performClick();
        waitFor(() -> page.findViewById(R.id.civ_pwd) != null);
        ((EditText) page.findViewById(R.id.civ_pwd)).setText("1234");
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // 100.00 - 88.00 = 12.00 left on the balance.
        assertEquals("12.00", server.map("user").get("balance"));
        assertEquals("1", order(server.list("order_orders"), "2004").get("pay_status"));

        // back on the detail the order is paid and waits for the restaurant
        OrderDetailActivity30 paid = Robolectric.buildActivity(OrderDetailActivity30.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        waitFor(() -> text(paid.getWindow().getDecorView(), R.id.tv_child_title).equals("已支付"));
        assertEquals("待确认", text(paid.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void bookingShowsItsContactAndQrPaymentLeavesItUnpaid() throws Exception {
        // The booking of spec 901 for two is placed through a direct server call, and its id is
        // read back from the stored order.
        call("booking_submit", "data", "{\"spec_id\":\"901\",\"num\":\"2\",\"date\":\"2024-06-01\",\"contact\":\"王先生\",\"mobile\":\"812345678\"}");
        String id = String.valueOf(server.list("order_orders").get(0).get("order_id"));
        OrderDetailActivity30 activity = detail(id);
        View root = activity.getWindow().getDecorView();
        assertEquals("  ฿700.00", text(root, R.id.tv_on_line_pay));
        assertEquals("王先生", text(row(root, "王先生"), R.id.tv_name));

        activity.findViewById(R.id.tv_right).performClick();
        PayActivity30 pay = Robolectric.buildActivity(PayActivity30.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = pay.getWindow().getDecorView();
        waitFor(() -> row(page, "PromptPay") != null);
        row(page, "PromptPay").findViewById(R.id.ll_item).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent qr = shadowOf(pay).getNextStartedActivity();
        assertEquals(PrompayActivity30.class.getName(), qr.getComponent().getClassName());
        assertEquals("700.00", qr.getStringExtra("money"));
        // Choosing PromptPay only starts the QR screen with the amount; the order stays at pay
        // status "0".
        assertEquals("0", order(server.list("order_orders"), id).get("pay_status"));
    }

    @Test
    public void bookedTicketOpensItsETicket() throws Exception {
        OrderDetailActivity30 activity = detail("2000");
        activity.findViewById(R.id.tv_use_certificate_email_sure).performClick();
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The e-ticket is a web page on the local server, keyed by the order id in its query.
        assertEquals("http://127.0.0.1/h5/ticket.html?order_id=2000", shadowOf((WebView) ticket.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
