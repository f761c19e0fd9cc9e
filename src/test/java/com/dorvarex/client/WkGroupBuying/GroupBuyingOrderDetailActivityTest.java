/*
 * Robolectric tests of GroupBuyingOrderDetailActivity on a 400dp by 2400dp screen, built on
 * OrderTestBase. detail() starts the screen for an order id and waits until its title shows the
 * expected status. It keeps each controller so that closeScreens can tear all of them down after
 * every test. One test reads a paid order's code, price, name and coloured used count. The other
 * creates an unpaid order through "coupon_submit", pays it by balance on PayActivity30, then
 * reopens the detail to find its code.
 */
package com.dorvarex.client.WkGroupBuying;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.client.OrderTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Wk30.PayActivity30;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class GroupBuyingOrderDetailActivityTest extends OrderTestBase {

    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test
     * and holds only that test's screens.
     */
    private final List<ActivityController<GroupBuyingOrderDetailActivity>> opened = new ArrayList<>();

    private GroupBuyingOrderDetailActivity detail(String orderId, String status) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyingOrderDetailActivity.class).putExtra("order_id", orderId);
        ActivityController<GroupBuyingOrderDetailActivity> controller = Robolectric.buildActivity(GroupBuyingOrderDetailActivity.class, intent).setup();
        opened.add(controller);
        GroupBuyingOrderDetailActivity activity = controller.get();
        // The title reaches the given status only once the order has loaded, so this wait also
        // serves as a load barrier for the callers.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_title).equals(status));
        return activity;
    }

    /** Closing the screens stops their spend-status polls, which would go on into the later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<GroupBuyingOrderDetailActivity> controller : opened) {
            // pause, stop and destroy walk the lifecycle back down from the resumed state that
            // setup() reached.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void paidCouponOrderShowsItsCode() throws Exception {
        View root = detail("2002", "待使用").getWindow().getDecorView();
        waitFor(() -> find(root, "8801 2345 6789") != null);
        assertEquals(" ฿88.00", text(root, R.id.tv_on_line_pay));
        assertEquals("双人套餐 * 1", text(root, R.id.tv_order_name));
        // one code, none used yet: the used count is the one coloured
        Spanned used = (Spanned) ((TextView) root.findViewById(R.id.tv_used)).getText();
        assertEquals("共1张（已使用0张）", used.toString());
        // The first ForegroundColorSpan must cover just the "0" of the used count, which shows
        // that only that number is coloured.
        Object red = used.getSpans(0, used.length(), ForegroundColorSpan.class)[0];
        assertEquals("0", used.subSequence(used.getSpanStart(red), used.getSpanEnd(red)).toString());
    }

    @Test
    public void unpaidCouponOrderIsPaidByBalanceAndThenHasItsCodes() throws Exception {
        // The order is created with a direct server call rather than through the UI; its id is
        // then read back from order_orders.
        call("coupon_submit", "data", "{\"coupon_id\":\"802\",\"num\":\"1\"}");
        String id = String.valueOf(server.list("order_orders").get(0).get("order_id"));
        // Balance and pay password are set before the screen loads. The payment leaves 5.00, so
        // this order costs 50.00 − 5.00 = 45.00.
        server.map("user").put("balance", "50.00");
        server.map("user").put("pay_pass", "1234");
        GroupBuyingOrderDetailActivity activity = detail(id, "待付款");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pay).getVisibility());
        // On an unpaid order tv_reserve is the pay button, and it tags the payment as "coupon" for
        // PayActivity30.
        activity.findViewById(R.id.tv_reserve).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("coupon", next.getStringExtra("payType"));

        PayActivity30 pay = Robolectric.buildActivity(PayActivity30.class, next).setup().get();
        View page = pay.getWindow().getDecorView();
        waitFor(() -> row(page, "余额支付") != null);
        row(page, "余额支付").findViewById(R.id.ll_item).performClick();
        waitFor(() -> page.findViewById(R.id.civ_pwd) != null);
        ((EditText) page.findViewById(R.id.civ_pwd)).setText("1234");
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Map<String, Object> order = server.list("order_orders").get(0);
        assertEquals("1", order.get("pay_status"));
        assertEquals("5.00", server.map("user").get("balance"));
        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals(GroupBuyingOrderDetailActivity.class.getName(), back.getComponent().getClassName());
        View paid = detail(id, "待使用").getWindow().getDecorView();
        // The expected code is "C", then the order id, then "01", i.e. the first code of that
        // order.
        assertTrue(find(paid, "C" + id + "01") != null);
    }
}
