/*
 * Robolectric tests for the welfare screen's tabs, run against the test server. One test claims a
 * shop coupon from the first FuliFragment tab, then checks the order_coupons rows and the listing
 * on NewMyHongbaoActivity. The other test exchanges points for a red packet in the first
 * FuliHongBaoFragment tab and checks the point logs, the order_hongbao rows and MyHongbaoActivity.
 * Each test signs in through login() before it opens the activity. The list() and text() helpers
 * are static and package-visible, and NewMyHongbaoActivityTest imports them.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Profile.MyHongbaoActivity;
import com.dorvarex.client.Util.AppApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FuliActivityTest extends ServerTestBase {

    private void login() {
        // Seeds the same token in three places: the server's token table (mapped to user "1"), the
        // load_cache preferences and AppApi.token. The stored value and the in-memory value must
        // agree with what the server accepts.
        server.map("account_tokens").put("t4-token", "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString("token", "t4-token").commit();
        AppApi.token = "t4-token";
    }

    static RecyclerView list(View parent, int id) {
        // Robolectric makes no layout pass of its own. Measuring at 1080 wide and up to 4000 tall,
        // then laying out, makes the RecyclerView bind its rows so that getChildCount and
        // getChildAt report them. Callers call this again each time they poll.
        RecyclerView rv = parent.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T tab(FuliActivity activity, Class<T> kind, int index) {
        // The counter only advances on fragments of the requested class. For example, index 0
        // returns the first FuliFragment even if other fragment types come before it in the
        // manager's list.
        int i = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && i++ == index) {
                return kind.cast(f);
            }
        }
        // Reached when fewer than index+1 fragments of that class are attached.
        throw new AssertionError("no tab " + kind.getSimpleName());
    }

    private static String tap(View button) throws InterruptedException {
        // Clears earlier toasts so the wait below can only succeed on the toast this click
        // produces.
        ShadowToast.reset();
        button.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static int points(List<Map<String, Object>> logs) {
        int sum = 0;
        for (Map<String, Object> log : logs) {
            // String.valueOf lets the field be stored either as a number or as a string. The
            // balance is the sum of all log rows, so the 100-point exchange below takes the sum
            // from 120 to 20.
            sum += Integer.parseInt(String.valueOf(log.get("points")));
        }
        return sum;
    }

    @Test
    public void claimedCouponIsKeptAndListedOnce() throws Exception {
        login();
        FuliActivity activity = Robolectric.buildActivity(FuliActivity.class).setup().get();
        // The tabs' fragments are attached asynchronously. At least three must be present before
        // tab() can find them.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 3);
        FuliFragment food = tab(activity, FuliFragment.class, 0);
        // The shop list loads from the server; exactly one shop row is expected.
        waitFor(() -> list(food.getView(), R.id.rv_appraise).getChildCount() == 1);
        View shop = list(food.getView(), R.id.rv_appraise).getChildAt(0);
        assertEquals("示例快餐店", text(shop, R.id.tv_name));
        View coupon = list(shop, R.id.rv_coupon).getChildAt(0);
        // the button's label and the readable last day
        assertEquals("领取", text(coupon, R.id.tv_btn));
        // tv_limit holds two lines, and the second is the coupon's last day.
        assertEquals("2030-01-01", text(coupon, R.id.tv_limit).split("\n")[1]);
        assertEquals("领取成功", tap(coupon.findViewById(R.id.tv_btn)));
        Map<String, Object> mine = server.list("order_coupons").get(0);
        assertEquals("11", mine.get("shop_id"));
        assertEquals("满50减10", mine.get("name"));
        // A second tap on the same coupon is refused, and the table keeps two rows.
        assertEquals("您已领取过该优惠券", tap(coupon.findViewById(R.id.tv_btn)));
        assertEquals(2, server.list("order_coupons").size());

        // the red packets and coupons page lists it first
        NewMyHongbaoActivity hongbao = Robolectric.buildActivity(NewMyHongbaoActivity.class).setup().get();
        // The fragment hosted in fl_content is the coupon list that opens by default.
        Fragment coupons = hongbao.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor(() -> list(coupons.getView(), R.id.rv_hongbao).getChildCount() == 2);
        assertEquals("店铺优惠券", text(list(coupons.getView(), R.id.rv_hongbao).getChildAt(0), R.id.tv_label));
        // tv_money shows the discount part of 满50减10.
        assertEquals("10", text(list(coupons.getView(), R.id.rv_hongbao).getChildAt(0), R.id.tv_money));
    }

    @Test
    public void redPacketCostsThePointsTheCentreCounts() throws Exception {
        login();
        FuliActivity activity = Robolectric.buildActivity(FuliActivity.class).setup().get();
        // As in the coupon test, the three tab fragments must be attached before one is looked up.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 3);
        FuliHongBaoFragment offers = tab(activity, FuliHongBaoFragment.class, 0);
        View offer = list(offers.getView(), R.id.rv_appraise).getChildAt(0);
        assertEquals("通用红包", text(offer, R.id.tv_name));
        assertEquals(120, points(server.list("account_points_logs")));

        // 100 of the user's 120 points buy the red packet; the rest are not enough for another
        assertEquals("红包兑换成功", tap(offer.findViewById(R.id.tv_btn)));
        // The logs now sum to 20, which is less than the 100 the offer costs.
        assertEquals(20, points(server.list("account_points_logs")));
        assertEquals("5", server.list("order_hongbao").get(0).get("amount"));
        assertEquals("积分不足", tap(offer.findViewById(R.id.tv_btn)));
        // The refused second exchange leaves order_hongbao at three rows.
        assertEquals(3, server.list("order_hongbao").size());
        // it keeps the offer's threshold (满30可用)
        MyHongbaoActivity mine = Robolectric.buildActivity(MyHongbaoActivity.class).setup().get();
        // The list is read only once the rl_loading overlay is gone.
        waitFor(() -> mine.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        // The decor view is passed because list() takes a View rather than an activity.
        assertEquals("满30减5", text(list(mine.getWindow().getDecorView(), R.id.rv_hongbao).getChildAt(0), R.id.tv_manjian));
    }
}
