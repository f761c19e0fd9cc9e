/*
 * Checks the coupon pocket for a signed-in user and a signed-out one. The signed-in test stores
 * token t4-token with the server, the load_cache preferences and AppApi. It then reads the first
 * coupon's title, threshold and label, and follows a tap on it through ShopActivity, which starts
 * NewShopActiviry in turn, until the shop's name loads. The list and text helpers come from
 * MyHongbaoActivityTest, which lays out the list before rows are read.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Shop.ShopActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorvarex.client.Ui.Profile.MyHongbaoActivityTest.list;
import static com.dorvarex.client.Ui.Profile.MyHongbaoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPocketActivityTest extends ServerTestBase {

    @Test
    public void takenCouponsOpenTheirShop() throws Exception {
        server.map("account_tokens").put("t4-token", "1");
        // Only the token is cached here, with no User entry.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString("token", "t4-token").commit();
        AppApi.token = "t4-token";
        MyPocketActivity activity = Robolectric.buildActivity(MyPocketActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        View coupon = list(activity).getChildAt(0);
        assertEquals("【店铺优惠券】优惠券", text(coupon, R.id.tv_title));
        // The threshold line shows the amount with the baht sign, while the label combines the
        // threshold 40 with the discount 6.
        assertEquals("满฿40可用", text(coupon, R.id.tv_man));
        assertEquals("满40减6", text(coupon, R.id.tv_label));
        Thread.sleep(510); // the same screen opens only half a second after the last time (an earlier test's)
        coupon.findViewById(R.id.ll_click).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        // The tapped coupon belongs to shop "11", passed as the shop_id extra.
        assertEquals("11", next.getStringExtra("shop_id"));
        // which forwards to the shop's page
        ShopActivity forward = Robolectric.buildActivity(ShopActivity.class, next).setup().get();
        // ShopActivity only forwards; the intent it starts is used to build the real shop page.
        NewShopActiviry shop = Robolectric.buildActivity(NewShopActiviry.class, shadowOf(forward).getNextStartedActivity()).setup().get();
        // The shop's name comes from its own request, so the test polls until it appears.
        waitFor(() -> text(shop.getWindow().getDecorView(), R.id.shop_name_text).equals("示例快餐店"));
    }

    @Test
    public void loggedOutGetsTheServersMessage() throws Exception {
        MyPocketActivity activity = Robolectric.buildActivity(MyPocketActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Signed out, the server's refusal appears as a toast and no coupon rows are attached.
        assertEquals(0, list(activity).getChildCount());
    }
}
