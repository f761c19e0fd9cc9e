/*
 * Runs the errand screens end to end against the server's "errand_addresses", "errand_pt_orders"
 * and "order_hongbao" lists. The flow picks pickup and drop-off addresses, goods and weight, a
 * time slot, a red packet, a tip and a remark, then checks the price and the stored order. It
 * follows the order to the pay screen and QR intent, the order list tabs and the detail screen.
 * Other tests check each validation message in turn, an address out of range and a tip of only a
 * point. Every screen opened through start() is recorded and destroyed after the test. The helpers
 * re-read the latest popup and lay out lists so their rows exist.
 */
package com.dorvarex.client.Ui.Paotui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Order.PickHongbaoActivity;
import com.dorvarex.client.Wk20.Mine.PrompayActivity;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaoTuiActivityTest extends ServerTestBase {
    /**
     * Holds the controller of every screen opened through start(), so destroyScreens can take each
     * one down. Screens built directly with Robolectric.buildActivity are not in this list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void currency() {
        // Prices on these screens carry this saved currency sign, which is why the asserted texts
        // contain ฿. commit writes the preference before any screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE)
                .edit().putString("currency", "฿").commit();
    }

    // screens subscribed to EventBus must not outlive their test
    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            // Runs pause, stop and destroy in lifecycle order, so each screen's teardown runs
            // before the next test.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views exist on return.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static View popup() {
        // Re-reads the latest popup on each call, so after a tap opens a new popup this returns
        // the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row at position once the list has it, laid out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Waits, running the main looper, until the adapter exists and holds the position.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null. The 4000 px height leaves room for
        // several rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The order list of the tab that shows the given status. */
    private static RecyclerView tab(paotuiOrderFragment orders, String status) {
        // Tabs are told apart by their "status" argument. The AssertionError fires when no created
        // page carries that status.
        for (Fragment page : orders.getChildFragmentManager().getFragments()) {
            if (status.equals(page.getArguments().getString("status"))) {
                return page.getView().findViewById(R.id.rv_order);
            }
        }
        throw new AssertionError("no tab for status " + status);
    }

    private static void pickAddress(PaoTuiActivity activity, int end, int position) throws InterruptedException {
        Thread.sleep(510); // the screen takes one tap per half second
        activity.findViewById(end).performClick();
        // Positions count from the newest address, as the popup lists them.
        row(popup().findViewById(R.id.rv_rate), position).findViewById(R.id.rl_click).performClick();
    }

    private static void pickWeight(PaoTuiActivity activity, int type, String kg) throws InterruptedException {
        activity.findViewById(R.id.rl_wupin).performClick();
        View pop = popup();
        // A negative type skips picking a type, which lets a test check the missing-type message.
        if (type >= 0) {
            row(pop.findViewById(R.id.rv_type), type).findViewById(R.id.tv_title).performClick();
        }
        ((EditText) pop.findViewById(R.id.et_weight)).setText(kg);
        pop.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void errandIsPricedStoredPaidByQrAndListed() throws Exception {
        // Packet 63 takes 8.00 off orders of at least 40.00. It appears as the second row in the
        // picker, after the 5.00 packet the screen applies by default.
        server.list("order_hongbao").add(Map.of("hongbao_id", "63", "amount", "8.00", "min_amount", "40.00", "from", "all",
                "from_label", "跑腿红包", "shop_id", "", "ltime", "1893427200"));
        PaoTuiActivity activity = start(PaoTuiActivity.class, new Intent());
        // addresses are listed newest first: Siam Paragon (2), Asok (1)
        pickAddress(activity, R.id.rl_qujian, 1);
        pickAddress(activity, R.id.rl_songjian, 0);
        assertEquals("Asok Montri Rd12号 5楼", text(activity, R.id.tv_address));
        // This contact line joins the name and mobile with two spaces.
        assertEquals("王先生  812345678", text(activity, R.id.tv_detail_song));
        pickWeight(activity, 2, "7");
        // The goods label is the picked type followed by the weight in brackets. Type row 2 is
        // "鲜花".
        assertEquals("鲜花(7kg)", text(activity, R.id.tv_goods));
        // 30 for 3 km and 5 kg, 2 kg more at 5; the 5.00 platform red packet applies by default
        waitFor(() -> text(activity, R.id.tv_price).endsWith("km)"));
        assertEquals("-฿5.0", text(activity, R.id.tv_hongbao));
        assertEquals("配送费฿35.0(3.0km)", text(activity, R.id.tv_price));

        activity.findViewById(R.id.rl_time).performClick();
        // the last slot of today: a later one reads as its pickup and delivery times, the first one is "now"
        RecyclerView slots = popup().findViewById(R.id.rv_time);
        int last = slots.getAdapter().getItemCount() - 1;
        View slot = row(slots, last);
        // With a single slot, that slot reads "立即配送". Otherwise the send time shows the slot's own
        // tv_time text.
        String fetch = last == 0 ? "立即配送" : text(slot, R.id.tv_time);
        slot.findViewById(R.id.ll_click).performClick();
        assertEquals(fetch, text(activity, R.id.tv_sendtime));
        // the other red packet, picked instead
        activity.findViewById(R.id.rl_hongbao).performClick();
        Intent packets = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickHongbaoActivity.class.getName(), packets.getComponent().getClassName());
        PickHongbaoActivity picker = start(PickHongbaoActivity.class, packets);
        row(picker.findViewById(R.id.rv_list), 1).findViewById(R.id.ll_item).performClick();
        // Robolectric does not hand the picker's result back by itself, so its result intent is
        // passed to the errand screen here.
        shadowOf(activity).receiveResult(packets, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("-฿8.0", text(activity, R.id.tv_hongbao));
        ((EditText) activity.findViewById(R.id.et_tip)).setText("10");
        // Worked: 40 − 8 + 10 tip = 42.0.
        assertEquals("配送费฿42.0(3.0km)", text(activity, R.id.tv_price));
        ((EditText) activity.findViewById(R.id.et_remark)).setText("花束请竖着放");

        activity.findViewById(R.id.tv_jiesuan).performClick();
        waitFor(activity::isFinishing);
        Map<String, Object> order = server.list("errand_pt_orders").get(0);
        // The new order is stored at index 0 with id "5005", ahead of the four orders already
        // listed.
        assertEquals("5005", order.get("order_id"));
        assertEquals("鲜花", order.get("goods"));
        assertEquals("7", order.get("weight"));
        // the order takes what the screen showed: the picked red packet, the tip, the slot and the remark
        assertEquals("42.00", order.get("amount"));
        assertEquals("63", order.get("hongbao_id"));
        assertEquals("花束请竖着放", order.get("intro"));
        // The picked slot is stored as a ten-digit number string.
        assertTrue(String.valueOf(order.get("pei_time")).matches("\\d{10}"));
        // addr holds the pickup address (addr_id 1) and o_addr holds the drop-off (addr_id 2).
        assertEquals("1", ((Map<?, ?>) order.get("addr")).get("addr_id"));
        assertEquals("2", ((Map<?, ?>) order.get("o_addr")).get("addr_id"));

        // not the first order: on to paying it
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaoTuiPayActivity.class.getName(), next.getComponent().getClassName());
        PaoTuiPayActivity pay = start(PaoTuiPayActivity.class, next);
        RecyclerView channels = pay.findViewById(R.id.rv_pay);
        assertEquals("PromptPay", text(row(channels, 0), R.id.tv_label));
        // The pay screen loads the amount by request and shows it with two decimals.
        waitFor(() -> text(pay, R.id.tv_price).equals("฿42.00"));
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent qr = shadowOf(pay).getNextStartedActivity();
        assertEquals(PrompayActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("42.00", qr.getStringExtra("money"));
        // Opening the QR screen leaves the stored order unpaid.
        assertEquals("0", order.get("pay_status"));

        // the order list: all orders in the first tab, the orders waiting for a rider in the second
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        paotuiOrderFragment orders = new paotuiOrderFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        ViewPager pager = host.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // Measuring and laying out the pager makes it create its pages, which tab() then finds
        // among the child fragments.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        RecyclerView all = tab(orders, "0");
        View first = row(all, 0);
        assertEquals("订单编号：5005", text(first, R.id.tv_order_id));
        assertEquals("鲜花(7kg)", text(first, R.id.tv_goods));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_pay).getVisibility());
        // Five orders: the four listed before plus 5005. The status "1" tab holds only 5003.
        assertEquals(5, all.getAdapter().getItemCount());
        RecyclerView waiting = tab(orders, "1");
        assertEquals("订单编号：5003", text(row(waiting, 0), R.id.tv_order_id));
        assertEquals(1, waiting.getAdapter().getItemCount());

        first.findViewById(R.id.rl_click).performClick();
        // Tapping the row starts the detail from the host activity, so the intent is taken from
        // the host.
        PaoTuiDetailActivity detail = start(PaoTuiDetailActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> text(detail, R.id.tv_status).equals("待支付"));
        assertEquals("配送费฿42.00", text(detail, R.id.tv_price));
        assertEquals("Siam Paragon3楼 301", text(detail, R.id.tv_address_song));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_pay).getVisibility());
    }

    @Test
    public void missingFieldsAndAnAddressOutOfRangeGetTheScreensMessages() throws Exception {
        PaoTuiActivity activity = start(PaoTuiActivity.class, new Intent());
        activity.findViewById(R.id.tv_fanwei).performClick();
        // The range popup fills from a request, so the test waits for its text.
        waitFor(() -> text(popup(), R.id.tv_content).startsWith("跑腿服务范围"));

        // Each tap shows the message for the first field still missing, in the order pickup,
        // drop-off, weight.
        activity.findViewById(R.id.tv_jiesuan).performClick();
        assertEquals("请选择取件地址", ShadowToast.getTextOfLatestToast());
        pickAddress(activity, R.id.rl_qujian, 1);
        activity.findViewById(R.id.tv_jiesuan).performClick();
        assertEquals("请选择收件地址", ShadowToast.getTextOfLatestToast());
        pickAddress(activity, R.id.rl_songjian, 0);
        activity.findViewById(R.id.tv_jiesuan).performClick();
        assertEquals("请选择物品重量", ShadowToast.getTextOfLatestToast());

        pickWeight(activity, -1, "2");
        assertEquals("请选择物品类型", ShadowToast.getTextOfLatestToast());
        // A type with an empty weight gives the weight message instead of the type message.
        pickWeight(activity, 0, "");
        assertEquals("请输入物品重量", ShadowToast.getTextOfLatestToast());

        // a drop-off in Chiang Mai is beyond the 20 km the service covers
        server.list("errand_addresses").add(0, Map.of("addr_id", "3", "addr", "Nimman Road", "house", "", "contact", "Lek",
                "mobile", "891112222", "lat", "18.7990", "lng", "98.9680"));
        // A valid weight is set first, so the range is the only problem left.
        pickWeight(activity, 0, "2");
        pickAddress(activity, R.id.rl_songjian, 0);
        waitFor(() -> activity.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);
        assertEquals("超出配送范围", ShadowToast.getTextOfLatestToast());
        // Clears the toast, so the wait below sees the toast from this submit tap and not the one
        // from the address pick.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_jiesuan).performClick();
        waitFor(() -> "超出配送范围".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit stored nothing and started no screen.
        assertEquals(4, server.list("errand_pt_orders").size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a new user's first errand opens its detail rather than the pay screen
        server.list("errand_pt_orders").clear();
        // With the Chiang Mai address first, position 1 is Siam Paragon again, which is within
        // range.
        pickAddress(activity, R.id.rl_songjian, 1);
        waitFor(() -> activity.findViewById(R.id.rl_error).getVisibility() == View.GONE);
        activity.findViewById(R.id.tv_jiesuan).performClick();
        waitFor(activity::isFinishing);
        // With the server's order list cleared, this is the user's first order, so the detail
        // screen opens.
        assertEquals(PaoTuiDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLonePointInTheTipCountsAsNoTip() throws Exception {
        PaoTuiActivity activity = start(PaoTuiActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_tip)).setText(".");
        // The point alone is read as a zero tip. With no addresses picked, the price has no
        // distance part.
        assertEquals("配送费฿0.0", text(activity, R.id.tv_price));
    }
}
