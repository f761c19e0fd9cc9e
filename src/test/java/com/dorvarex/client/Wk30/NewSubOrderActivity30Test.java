/*
 * Tests the takeaway checkout screen. Each test fills the server's cart, opens checkout as the
 * shop menu does and reads the totals built from goods, packing fee, delivery fee, red packet and
 * coupon. Submitting is gated in order: first the out-of-stock handling must be chosen, then an
 * address. Only then is an unpaid order written and the pay screen started. The tests then check
 * the stored order's fields, that the cart is emptied and the red packet or coupon is used up, and
 * once, the goods count shown in the all-orders list.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvarex.client.OrderTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Rows;
import com.dorvarex.client.Ui.Order.PayActivityWaiMai30;
import com.dorvarex.client.Wk20.Order.BeiZhuActivit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class NewSubOrderActivity30Test extends OrderTestBase {

    /** Checkout as the shop's menu opens it. */
    private NewSubOrderActivity30 checkout() throws InterruptedException {
        // Shop id "1" is the shop whose coupon the third test adds; the minimum amount and the
        // empty coordinates are passed as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSubOrderActivity30.class).putExtra("shop_id", "1")
                .putExtra("EventBusString", "fragmentV2Full").putExtra("shop_name", "泰式小厨").putExtra("minAmount", "50.00")
                .putExtra("lat", "").putExtra("lng", "");
        NewSubOrderActivity30 activity = Robolectric.buildActivity(NewSubOrderActivity30.class, intent).setup().get();
        // Waiting for the shop name lets the screen's first load be applied before the totals are
        // read.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_shopname).equals("泰式小厨"));
        return activity;
    }

    /** Submits, past the screen's guard against quick repeated taps. */
    private static void submit(NewSubOrderActivity30 activity) throws InterruptedException {
        // 550 ms pass before each tap, so that several submits in one test, as in the first, are
        // each taken.
        Thread.sleep(550);
        activity.findViewById(R.id.tv_jiesuan).performClick();
    }

    @Test
    public void placesTheCartAsAnUnpaidOrderAndGoesToPay() throws Exception {
        // Two units of goods "101" make the 240 goods total used in the sums below.
        inCart("101", "0", 2);
        NewSubOrderActivity30 activity = checkout();
        View root = activity.getWindow().getDecorView();
        assertTrue(row(root, "冬阴功汤") != null);
        assertEquals("10.00", text(root, R.id.tv_bzfee));
        assertEquals("15.00", text(root, R.id.tv_default_money));
        // the general red packet (5 off from 30) applies by itself: 240 + 10 + 15 - 5
        assertEquals("-฿5.00", text(root, R.id.tv_hongbao));
        assertEquals("฿260.00", text(root, R.id.tv_price));

        // the way out-of-stock goods are handled must be chosen first
        submit(activity);
        // The first submit stops at the out-of-stock choice even though no address is set either,
        // so that check comes first.
        assertEquals(activity.getString(R.string.Please_select_out_of_stock_handling_method), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_out_of_stock_disposal).performClick();
        waitFor(() -> row(root, "缺货时退还缺货商品款") != null);
        // This option is the one stored below as lack_goods_type "2".
        row(root, "缺货时退还缺货商品款").findViewById(R.id.ll_choose).performClick();
        root.findViewById(R.id.tv_ok).performClick();

        // then an address: the picker opens, listing those the shop delivers to
        submit(activity);
        assertEquals(activity.getString(R.string.submit_noaddress), ShadowToast.getTextOfLatestToast());
        // The address picker is the latest popup window, so its rows are read from the popup's
        // content and not from the activity's views.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> row(picker, "Asok Montri Rd") != null);
        row(picker, "Asok Montri Rd").findViewById(R.id.rl_click).performClick();
        waitFor(() -> text(root, R.id.tv_address).equals("Asok Montri Rd"));

        // a remark through its own screen
        activity.findViewById(R.id.cs_beizhu).performClick();
        // The remark screen is built from the intent that cs_beizhu started; after its ok the text
        // is checked on checkout with no wait.
        BeiZhuActivit remark = Robolectric.buildActivity(BeiZhuActivit.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) remark.findViewById(R.id.et_beizhu)).setText("不要香菜");
        remark.findViewById(R.id.tv_ok).performClick();
        assertEquals("不要香菜", text(root, R.id.et_remark));

        submit(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivityWaiMai30.class.getName(), pay.getComponent().getClassName());
        // Only one order exists on the server here, so index 0 is the one just placed.
        Map<String, Object> order = server.list("order_orders").get(0);
        assertEquals(order.get("order_id"), pay.getStringExtra("order_id"));
        assertEquals("waimai", order.get("channel_code"));
        assertEquals("0", order.get("pay_status"));
        // The stored pay amount equals the total shown, 260.00, with two decimals.
        assertEquals("260.00", order.get("pay_amount"));
        assertEquals("Asok Montri Rd", order.get("addr"));
        assertEquals("不要香菜", order.get("intro"));
        assertEquals("2", order.get("lack_goods_type"));
        // The red packet applied by itself is stored by its id, 61.
        assertEquals("61", order.get("hongbao_id"));
        // the cart is emptied and the red packet spent
        assertTrue(server.list("cart_lines").isEmpty());
        // After placing, order_hongbao holds one entry, the spent packet.
        assertEquals(1, server.list("order_hongbao").size());
        // Checkout finishes itself once it has started payment.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoGoodsOrderedShowTheirCountInAllOrders() throws Exception {
        // an earlier order here remembers its address
        order(false);
        // One unit of "101" and two of "104": three units across two goods.
        inCart("101", "0", 1);
        inCart("104", "0", 2);
        NewSubOrderActivity30 activity = checkout();
        activity.findViewById(R.id.ll_out_of_stock_disposal).performClick();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.tv_ok) != null);
        // The default out-of-stock choice is confirmed as it stands; the third test shows it
        // stored as lack_goods_type "1".
        root.findViewById(R.id.tv_ok).performClick();
        // No address is picked: the one remembered from the earlier order fills it, so a single
        // submit places the order.
        submit(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // 全部订单: the newest row counts both goods
        Intent all = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity30.class).putExtra("index_type", "");
        MyOrderActivity30 orders = Robolectric.buildActivity(MyOrderActivity30.class, all).setup().get();
        waitFor(() -> MyOrderActivity30Test.tab(orders, 0).getAdapter().getItemCount() > 0);
        // Row 0 is the newest order, counting 1 + 2 = 3 units.
        assertEquals("数量：3 件", text(Rows.row(MyOrderActivity30Test.tab(orders, 0), 0), R.id.tv_order_num));
    }

    @Test
    public void couponDeliveryTimeAndTheLastAddress() throws Exception {
        // an earlier order here remembers its address
        order(false);
        // A coupon for shop "1" taking 20 off from 200, which the 240 goods total reaches.
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("id", "42");
        coupon.put("name", "满200减20");
        coupon.put("coupon_amount", "20");
        coupon.put("order_amount", "200");
        coupon.put("shop_id", "1");
        server.list("order_coupons").add(coupon);
        inCart("101", "0", 2);
        NewSubOrderActivity30 activity = checkout();
        View root = activity.getWindow().getDecorView();
        // The address is filled in from the order that order(false) placed.
        assertEquals("Asok Montri Rd", text(root, R.id.tv_address));
        // the shop's coupon the goods reach applies too: 265 - 5 - 20
        assertEquals("-฿20", text(root, R.id.tv_youhui));
        assertEquals("฿240.00", text(root, R.id.tv_price));

        // tomorrow's first delivery time
        activity.findViewById(R.id.rl_time).performClick();
        // Day and time are both chosen in one popup: a day row first, then the time rows it brings
        // up.
        View times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> row(times, "明天") != null);
        row(times, "明天").findViewById(R.id.ll_click).performClick();
        waitFor(() -> row(times, "10:00") != null);
        row(times, "10:00").findViewById(R.id.ll_click).performClick();
        // The day part of the shown time is left unchecked; only the " 10:00" ending is compared.
        assertTrue(text(root, R.id.tv_sendtime).endsWith(" 10:00"));

        activity.findViewById(R.id.ll_out_of_stock_disposal).performClick();
        waitFor(() -> root.findViewById(R.id.tv_ok) != null);
        root.findViewById(R.id.tv_ok).performClick();
        submit(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Map<String, Object> order = server.list("order_orders").get(0);
        assertEquals("240.00", order.get("pay_amount"));
        assertEquals("20", order.get("coupon"));
        // The stored expected-time message is the shown send time with "送达" appended.
        assertEquals(text(root, R.id.tv_sendtime) + "送达", order.get("expect_msg"));
        assertEquals("1", order.get("lack_goods_type"));
        // The used coupon is gone from the server's coupon list.
        assertTrue(server.list("order_coupons").stream().noneMatch(c -> "42".equals(c.get("id"))));
    }
}
