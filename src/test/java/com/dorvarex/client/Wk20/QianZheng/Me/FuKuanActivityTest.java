/*
 * Drives the visa payment screen under Robolectric against the test server's stored orders and pay
 * channels. Every screen is opened through start(), which records its controller so
 * destroyScreens() can close it after the test. pay() checks that the first offered channel is
 * PromptPay, presses the pay button and returns the intent it started for the QR screen. Between
 * steps the tests edit the server's stored records, such as an order's status or the channel list,
 * to change what the screen is told next.
 */
package com.dorvarex.client.Wk20.QianZheng.Me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk20.Mine.PrompayActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FuKuanActivityTest extends ServerTestBase {
    /**
     * Controllers of the screens opened by start(), in the order they were opened, so
     * destroyScreens() can close each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void currency() {
        // Stores ฿ before each test; the order row's expected "฿1500" is this symbol placed before
        // the amount 1500. commit() writes synchronously, so the value is in place before any
        // screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE)
                .edit().putString("currency", "฿").commit();
    }

    // the pay screen takes every String event, so none may outlive its test
    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            // Each controller was left resumed by setup(), so it is taken down in lifecycle order:
            // pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() creates, starts and resumes the screen; the controller is kept so the screen can be
     * destroyed after the test.
     */
    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Waits until the adapter holds more than position items, so position 0 needs at least
        // one. The fixed 1080 by 4000 measure and layout make the RecyclerView bind its view
        // holders, because findViewHolderForAdapterPosition finds nothing for a list that was
        // never laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent pay(FuKuanActivity activity) throws InterruptedException {
        // Fails early if the first channel row is not PromptPay, before the pay button is pressed.
        assertEquals("PromptPay", ((TextView) row(activity.findViewById(R.id.rl_pay), 0).findViewById(R.id.tv_label)).getText().toString());
        activity.findViewById(R.id.ll_lijizhifu).performClick();
        // The screen starts the QR screen only after the click has been handled, so this waits
        // until an intent is pending. peek leaves it in place, and get then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstPaymentFromTheOrderListOpensTheQrAndWaitsForTheServer() throws Exception {
        // Opens the order list on key "10", the same status value the stored order carries before
        // it is paid.
        QZDingDanActivity list = start(QZDingDanActivity.class, new Intent().putExtra("title", "待付款").putExtra("key", "10"));
        View first = row(list.findViewById(R.id.rv_order), 0);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_order)).getAdapter().getItemCount());
        assertEquals("订单编号：7003", ((TextView) first.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("฿1500", ((TextView) first.findViewById(R.id.tv_amount)).getText().toString());
        first.findViewById(R.id.tv_pay).performClick();

        // The pay screen gets exactly the intent that the row's pay button started, with the
        // extras the list put in it.
        FuKuanActivity activity = start(FuKuanActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("1500", text(activity, R.id.tv_qian));
        assertEquals("泰国旅游签证（单次）", text(activity, R.id.tv_biaoqian));
        assertEquals("定金", text(activity, R.id.tv_pay_state));
        Intent qr = pay(activity);
        assertEquals(PrompayActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("1500", qr.getStringExtra("money"));
        // A first payment's trade number is "T" followed by the order id: 7003 gives T7003.
        assertEquals("T7003", qr.getStringExtra("trade_no"));

        // the order stays unpaid until the server says otherwise; here the test marks it paid
        Map<String, Object> order = server.list("errand_qz_orders").get(0);
        // Opening the QR screen has not changed the stored status.
        assertEquals("10", order.get("status"));
        // Setting "20" makes the server report the order as paid when the screen asks next.
        order.put("status", "20");
        // The screen then checks the order with the server, shows its toast and finishes, which is
        // what the next two lines wait for and check.
        activity.onEvent("PromtPaySuccess"); // what the QR screen posts once it has seen the payment
        waitFor(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balancePaysTheAppendedOrderAndAPaidOneIsRefused() throws Exception {
        Gson gson = new Gson();
        Map<String, Object> order = server.list("errand_qz_orders").get(1);
        // Passing the stored order through Gson builds a DingDanXiangQingBean with the same
        // fields. State "40" and rukou "1" open the screen for the balance payment.
        Intent intent = new Intent().putExtra("state", "40").putExtra("rukou", "1")
                .putExtra("xiangqingbean", gson.fromJson(gson.toJson(order), DingDanXiangQingBean.class));
        FuKuanActivity activity = start(FuKuanActivity.class, intent);
        assertEquals("300", text(activity, R.id.tv_qian));
        // With state "40" the screen shows the balance of 300 and the balance label, not the
        // deposit label seen in the first test.
        assertEquals("尾款", text(activity, R.id.tv_pay_state));
        Intent qr = pay(activity);
        assertEquals("300", qr.getStringExtra("money"));
        // A balance trade number adds "-1" after the order id: 7002 gives T7002-1.
        assertEquals("T7002-1", qr.getStringExtra("trade_no"));

        // once the balance is in, paying again gets the server's message
        order.put("status", "50");
        // Clearing the toasts first means the wait below ends on this click's toast and not an
        // earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.ll_lijizhifu).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单无需支付", ShadowToast.getTextOfLatestToast());

        // leaving a payment begun from a new order shows the orders waiting for their first payment
        activity.findViewById(R.id.return_icon).performClick();
        // Going back starts the order list on key "10" and also finishes the pay screen.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(QZDingDanActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("10", back.getStringExtra("key"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payWithNoChannelsOfferedDoesNothing() throws Exception {
        // The channel list is emptied before the screen opens, so it never gets a channel to
        // offer.
        server.list("errand_pay_channels").clear();
        Gson gson = new Gson();
        Map<String, Object> order = server.list("errand_qz_orders").get(1);
        FuKuanActivity activity = start(FuKuanActivity.class, new Intent().putExtra("state", "40").putExtra("rukou", "1")
                .putExtra("xiangqingbean", gson.fromJson(gson.toJson(order), DingDanXiangQingBean.class)));
        // settle() comes before the click so the empty channel reply has been handled. The click
        // then starts nothing and leaves the screen open.
        settle();
        activity.findViewById(R.id.ll_lijizhifu).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
