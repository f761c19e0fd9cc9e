/*
 * A Robolectric test of the coupon list in NewMyHongbaoActivity, opened with CurrentTab "1". The
 * first list shows a shop coupon whose tap opens that shop with its shop_id. tv_un_waimai_coupon
 * switches the same RecyclerView to the platform's coupons. On a platform coupon, tapping the rule
 * text shows its rule list, and tapping the coupon starts MainActivity30 and closes the page. The
 * list and text helpers are reused from FuliActivityTest.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Intent;
import android.view.View;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk30.MainActivity30;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorvarex.client.Wk20.Mine.FuliActivityTest.list;
import static com.dorvarex.client.Wk20.Mine.FuliActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMyHongbaoActivityTest extends ServerTestBase {

    @Test
    public void shopCouponsAndPlatformCouponsWithTheirRules() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMyHongbaoActivity.class).putExtra("CurrentTab", "1");
        NewMyHongbaoActivity activity = Robolectric.buildActivity(NewMyHongbaoActivity.class, intent).setup().get();
        // Only this fragment's view is searched, since the coupon list lives inside it.
        View coupons = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        waitFor(() -> list(coupons, R.id.rv_hongbao).getChildCount() == 1);

        // a shop's coupon opens the shop
        View shopCoupon = list(coupons, R.id.rv_hongbao).getChildAt(0);
        assertEquals("店铺优惠券", text(shopCoupon, R.id.tv_label));
        // tv_manjian shows the coupon's spending threshold.
        assertEquals("满40可用", text(shopCoupon, R.id.tv_manjian));
        shopCoupon.findViewById(R.id.rl_bg).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShopActiviry.class.getName(), shop.getComponent().getClassName());
        // The shop id passed on comes from the coupon's own shop.
        assertEquals("11", shop.getStringExtra("shop_id"));

        // the platform's coupons: a tap on the rule shows the coupon's rules; a tap on one goes home
        coupons.findViewById(R.id.tv_un_waimai_coupon).performClick();
        // Both the count and the label are checked because the old shop-coupon row still fills the
        // single slot until the platform list arrives.
        waitFor(() -> list(coupons, R.id.rv_hongbao).getChildCount() == 1 && text(list(coupons, R.id.rv_hongbao).getChildAt(0), R.id.tv_label).equals("到店满200减20"));
        View platform = list(coupons, R.id.rv_hongbao).getChildAt(0);
        // On platform coupons, tv_check_rule shows the last day.
        assertEquals("2030-01-01", text(platform, R.id.tv_check_rule));
        platform.findViewById(R.id.tv_check_rule).performClick();
        View root = activity.getWindow().getDecorView();
        // The null check comes first because rlv_rule_list is not in the window's view tree until
        // the tap adds it.
        waitFor(() -> root.findViewById(R.id.rlv_rule_list) != null && list(root, R.id.rlv_rule_list).getChildCount() == 1);
        assertEquals("到店消费可用", text(list(root, R.id.rlv_rule_list).getChildAt(0), R.id.tv_str_show));
        platform.findViewById(R.id.rl_bg).performClick();
        assertEquals(MainActivity30.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening home also finishes the coupon page.
        assertTrue(activity.isFinishing());
    }
}
