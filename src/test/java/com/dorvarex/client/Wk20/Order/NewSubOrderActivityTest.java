/*
 * Robolectric tests of the order-confirmation screen, built on OrderTestBase. open() puts item 101
 * in the cart with a count of 2 and starts the screen for shop "1" at a given point. The address
 * and the delivery time are both picked from popup windows, and a remark arrives as a Beizhu event
 * on EventBus. Submitting with all three stores an unpaid row in order_orders and starts
 * PayActivityWaiMai30 with its order_id. Without an address, submitting shows a toast and stores
 * nothing.
 */
package com.dorvarex.client.Wk20.Order;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.OrderTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Rows;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewSubOrderActivityTest extends OrderTestBase {

    /** Signed in with two bowls of the shop's soup in the cart, as the shop page leaves it. */
    private NewSubOrderActivity open() {
        // Puts item "101" in the cart with a count of 2 before the screen starts, so its first
        // load finds the cart filled.
        inCart("101", "0", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSubOrderActivity.class)
                .putExtra("shop_id", "1").putExtra("lat", "13.7420").putExtra("lng", "100.5560");
        return Robolectric.buildActivity(NewSubOrderActivity.class, intent).setup().get();
    }

    @Test
    public void orderWithAnAddressAndATimeIsStoredUnpaid() throws Exception {
        NewSubOrderActivity activity = open();
        View page = activity.getWindow().getDecorView();
        // The shop name shows that the shop and cart have loaded.
        waitFor(() -> text(page, R.id.tv_shopname).equals("泰式小厨"));
        assertEquals("冬阴功汤", text(Rows.row(activity.findViewById(R.id.rv_food), 0), R.id.goods_name_text));

        // the address from the picker
        activity.findViewById(R.id.rl_address).performClick();
        // The address picker is a PopupWindow rather than an activity, so its content comes from
        // the most recent popup that Robolectric recorded.
        View addresses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView inRange = addresses.findViewById(R.id.rv_rate);
        // Addresses in delivery range load asynchronously; the first one is picked once any are
        // listed.
        waitFor(() -> inRange.getAdapter().getItemCount() > 0);
        Rows.row(inRange, 0).findViewById(R.id.rl_click).performClick();
        waitFor(() -> text(page, R.id.tv_address).equals("Siam Paragon"));

        // tomorrow's first delivery time from the time picker
        activity.findViewById(R.id.rl_time).performClick();
        View times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Date row 1 is the second day, and its first time slot is 10:00.
        Rows.row(times.findViewById(R.id.rv_date), 1).findViewById(R.id.ll_click).performClick();
        View slot = Rows.row(times.findViewById(R.id.rv_time), 0);
        assertEquals("10:00", text(slot, R.id.tv_time));
        slot.findViewById(R.id.ll_click).performClick();
        // Only the suffix is checked, because the date part depends on the day the test runs.
        assertTrue(text(page, R.id.tv_sendtime).endsWith(" 10:00"));

        // the remark as BeiZhuActivit hands it back
        EventBus.getDefault().post(new Beizhu("少放辣"));
        // The submit tap is made only after this pause of just over half a second.
        Thread.sleep(510);
        activity.findViewById(R.id.tv_jiesuan).performClick();
        waitFor(activity::isFinishing);
        Map<String, Object> order = server.list("order_orders").get(0);
        // "0" marks the stored order as unpaid; payment happens on the next screen.
        assertEquals("0", order.get("pay_status"));
        assertEquals("少放辣", order.get("intro"));
        assertTrue(String.valueOf(order.get("expect_msg")).endsWith(" 10:00送达"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivityWaiMai30.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the same order_id the server stored.
        assertEquals(order.get("order_id"), pay.getStringExtra("order_id"));
    }

    @Test
    public void noAddressIsNotOrdered() throws Exception {
        // The count is taken first, because the server may already hold orders.
        int orders = server.list("order_orders").size();
        NewSubOrderActivity activity = open();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_shopname).equals("泰式小厨"));
        // today's first time is "as soon as possible"
        activity.findViewById(R.id.rl_time).performClick();
        View times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Today's first slot shows the submit_jinkuai label instead of a clock time.
        Rows.row(times.findViewById(R.id.rv_time), 0).findViewById(R.id.ll_click).performClick();
        assertEquals(activity.getString(R.string.submit_jinkuai), text(page, R.id.tv_sendtime));
        // The same pause before submitting as in the first test.
        Thread.sleep(510);
        activity.findViewById(R.id.tv_jiesuan).performClick();
        // The refusal happens on the device: the toast is read at once and the order count does
        // not change.
        assertEquals(activity.getString(R.string.submit_noaddress), ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.list("order_orders").size());
    }
}
