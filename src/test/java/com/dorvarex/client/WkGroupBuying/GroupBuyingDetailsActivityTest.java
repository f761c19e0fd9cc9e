/*
 * Robolectric tests of GroupBuyingDetailsActivity, entered from the restaurant page that
 * TopicDetailsTypeOneActivityTest.open("301") sets up. The first test follows a deal through its
 * coupon header, CouponActivity360 and SubmitGroupBuyingActivity, raising the count to two. It
 * then reads the stored order from the test server and checks the hand-off to PayActivity30. The
 * second test removes the deal from "order_deals" after the screen has loaded and checks that
 * booking shows the server's toast and starts nothing. rows() flattens the detail list to text so
 * its content can be checked by prefix and substring.
 */
package com.dorvarex.client.WkGroupBuying;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk30.CouponActivity360;
import com.dorvarex.client.Wk30.PayActivity30;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.dorvarex.client.Rows.row;
import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyingDetailsActivityTest extends ServerTestBase {

    /** The rows' texts of the deal's detail list, in order. */
    private static String rows(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView title = row.findViewById(R.id.tv_title);
            // Rows come in several layouts, so each part is looked up and skipped when it is
            // absent or not VISIBLE. A visible title such as 套餐包含 adds "套餐包含|". A visible
            // three-cell row adds its three texts joined with no separator, then '|'.
            if (title != null && title.getVisibility() == View.VISIBLE) {
                all.append(title.getText()).append('|');
            }
            View items = row.findViewById(R.id.ll_row);
            if (items != null && items.getVisibility() == View.VISIBLE) {
                all.append(text(row, R.id.tv_row_first)).append(text(row, R.id.tv_row_second)).append(text(row, R.id.tv_row_third)).append('|');
            }
        }
        return all.toString();
    }

    @Test
    public void dealFromTheRestaurantIsBoughtWithAPlatformCoupon() throws Exception {
        TopicDetailsTypeOneActivity restaurant = TopicDetailsTypeOneActivityTest.open("301");
        // The first set-meal row's ll_more opens the deal screen, whose Intent is taken on the
        // next line.
        row(restaurant.findViewById(R.id.rl_set_meal), 0).findViewById(R.id.ll_more).performClick();
        Intent next = shadowOf(restaurant).getNextStartedActivity();
        GroupBuyingDetailsActivity deal = Robolectric.buildActivity(GroupBuyingDetailsActivity.class, next).setup().get();
        assertEquals("88.00", ((TextView) deal.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("7.3折", ((TextView) deal.findViewById(R.id.tv_discount_rate)).getText().toString());
        RecyclerView list = deal.findViewById(R.id.rv_group_buying_details_content);
        // the platform coupons a group-buying order can use head the list
        waitFor(() -> list.getAdapter().getItemViewType(0) == 1);
        assertEquals("1张优惠券可用", text(row(list, 0), R.id.tv_coupon_num));
        String rows = rows(list);
        assertEquals(true, rows.startsWith("双人套餐|限制：每人限购5份|须知：周一至周日可用|"));
        assertEquals(true, rows.contains("套餐包含|主菜(3选2)|冬阴功汤(1次)฿ 60|"));

        // "take a coupon and buy": the deal's coupons, then the one chosen goes to the order
        row(list, 0).findViewById(R.id.tv_get).performClick();
        // peek leaves the Intent in place, so the wait can see the launch without consuming it and
        // the next line can still take it.
        waitFor(() -> shadowOf(deal).peekNextStartedActivity() != null);
        next = shadowOf(deal).getNextStartedActivity();
        assertEquals(CouponActivity360.class.getName(), next.getComponent().getClassName());
        CouponActivity360 coupons = Robolectric.buildActivity(CouponActivity360.class, next).setup().get();
        RecyclerView usable = coupons.findViewById(R.id.rlv_use_coupon);
        waitFor(() -> usable.getAdapter().getItemCount() == 1);
        assertEquals("团购满80减10", text(row(usable, 0), R.id.tv_coupon_name));
        row(usable, 0).findViewById(R.id.tv_receive).performClick();
        next = shadowOf(coupons).getNextStartedActivity();
        SubmitGroupBuyingActivity submit = Robolectric.buildActivity(SubmitGroupBuyingActivity.class, next).setup().get();
        TextView total = submit.findViewById(R.id.tv_total);
        // 78.00 is one set at 88.00 less the 10 of 团购满80减10. After tv_add the count is 2, giving 2
        // × 88.00 − 10 = 166.00, which matches the pay_amount stored below.
        waitFor(() -> total.getText().toString().equals("฿78.00"));
        submit.findViewById(R.id.tv_add).performClick();
        waitFor(() -> total.getText().toString().equals("฿166.00"));
        submit.findViewById(R.id.tv_submit).performClick();
        // The submit screen finishes only after the order has been created, so the server's order
        // list can be read once this wait ends.
        waitFor(() -> submit.isFinishing());

        // the bought deal is an unpaid order of its computed total, paid on the next screen
        Map<String, Object> order = server.list("order_orders").get(0);
        assertEquals("801", order.get("coupon_id"));
        assertEquals("2", order.get("num"));
        assertEquals("166.00", order.get("pay_amount"));
        assertEquals("0", order.get("pay_status"));
        next = shadowOf(submit).getNextStartedActivity();
        assertEquals(PayActivity30.class.getName(), next.getComponent().getClassName());
        // The pay screen must receive the id the server assigned to the new order, not a value
        // built on the client.
        assertEquals(order.get("order_id"), next.getStringExtra("order_id"));
    }

    @Test
    public void bookingADealWithdrawnMeanwhileGetsTheServersMessage() throws Exception {
        TopicDetailsTypeOneActivity restaurant = TopicDetailsTypeOneActivityTest.open("301");
        // tv_reserve on the set-meal row also leads to the deal screen, this time for booking.
        row(restaurant.findViewById(R.id.rl_set_meal), 0).findViewById(R.id.tv_reserve).performClick();
        GroupBuyingDetailsActivity deal = Robolectric.buildActivity(GroupBuyingDetailsActivity.class,
                shadowOf(restaurant).getNextStartedActivity()).setup().get();
        // Removing the deal after the screen has loaded leaves it on screen while the server no
        // longer knows it.
        server.list("order_deals").remove(0);
        deal.findViewById(R.id.btn_book_now).performClick();
        // The toast carries the server's failure message. Asserting no started activity afterwards
        // shows that booking stops at the error.
        waitFor(() -> "团购券不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(deal).getNextStartedActivity());
    }
}
