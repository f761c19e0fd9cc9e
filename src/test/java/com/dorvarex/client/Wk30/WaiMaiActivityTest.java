/*
 * Robolectric tests of WaiMaiActivity, using the ScreenTestBase helpers prefs(), start(), text(),
 * nextScreen() and logIn(). The activity takes its position and API base from the lat, long and
 * beseUrl preferences. It then loads the city, search hint, banners, category menu, filter tabs
 * and shop list from the test server. The tests follow what taps start: a category opens
 * FenLeiActivity with a JSON "fenlei" extra, a shop opens NewShopActiviry, and a banner opens the
 * login screen when logged out or QZMainActivity when logged in. With the server stopped, only the
 * network toast appears and the lists stay empty.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Wk20.Home.FenLeiActivity;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk20.QianZheng.QZMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WaiMaiActivityTest extends ScreenTestBase {

    @Test
    public void listsTheShopsOfTheCityAndFiltersThem() throws Exception {
        // the home page left the position in Bangkok
        prefs().edit().putString("lat", "13.7456").putString("long", "100.5340")
                .putString("beseUrl", server.host() + "/api.php?API=").commit();
        // Extras are null; the activity takes all its inputs from the preferences committed just
        // before.
        WaiMaiActivity activity = start(WaiMaiActivity.class, null);
        RecyclerView shops = activity.findViewById(R.id.rv_shop);
        RecyclerView filters = activity.findViewById(R.id.rv_filter);
        // Waits until the adapter holds all 4 shops, at least one shop row is laid out and all 4
        // filter tabs are laid out, so the getChildAt() calls below find views.
        waitFor(() -> shops.getAdapter().getItemCount() == 4 && shops.getChildCount() > 0 && filters.getChildCount() == 4);
        assertEquals("暹罗广场", text(activity, R.id.tv_city));
        // The city reply also stores the city id 9 under CITY_ID in the same preferences.
        assertEquals("9", prefs().getString("CITY_ID", ""));
        assertEquals("冬阴功", text(activity, R.id.tv_search));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_banner)).getAdapter().getItemCount());
        assertEquals("泰式小厨", text(shops.getChildAt(0), R.id.tv_shop_name));

        // a category of the menu opens its shop list
        ViewGroup menu = (GridView) ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals("泰国菜", text(menu.getChildAt(0), R.id.tv_title));
        // Clicks the first cell of the first menu page; nextScreen() then returns the intent that
        // click started.
        menu.getChildAt(0).performClick();
        Intent cate = nextScreen(activity);
        assertEquals(FenLeiActivity.class.getName(), cate.getComponent().getClassName());
        // fenlei is a JSON string; GsonUtil.getFieldValue reads its type and val fields, here
        // "cate" and "1".
        assertEquals("cate", GsonUtil.getFieldValue(cate.getStringExtra("fenlei"), "type"));
        assertEquals("1", GsonUtil.getFieldValue(cate.getStringExtra("fenlei"), "val"));

        // the dessert tab lists the dessert shop only, which opens its page
        assertEquals("甜品饮品", text(filters.getChildAt(3), R.id.tv_filter));
        // The click goes to the ll_click child inside the fourth tab, not to the tab view itself.
        filters.getChildAt(3).findViewById(R.id.ll_click).performClick();
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("芒果甜品站", text(shops.getChildAt(0), R.id.tv_shop_name));
        shops.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent shop = nextScreen(activity);
        assertEquals(NewShopActiviry.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("shop_id"));

        // banners are for logged-in users
        ((RecyclerView) activity.findViewById(R.id.rv_banner)).getChildAt(0).findViewById(R.id.iv_banner).performClick();
        // Without logIn(), the banner shows the login_plz toast and starts LoginActivity30 instead
        // of its target.
        assertEquals(activity.getString(R.string.login_plz), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity30.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void theVisaBannerOpensTheVisaService() throws Exception {
        // Logged in, the same first banner opens QZMainActivity.
        logIn();
        prefs().edit().putString("lat", "13.7456").putString("long", "100.5340")
                .putString("beseUrl", server.host() + "/api.php?API=").commit();
        WaiMaiActivity activity = start(WaiMaiActivity.class, null);
        RecyclerView banners = activity.findViewById(R.id.rv_banner);
        waitFor(() -> banners.getChildCount() > 0);
        banners.getChildAt(0).findViewById(R.id.iv_banner).performClick();
        assertEquals(QZMainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void unreachableServerGetsTheNetworkMessage() throws Exception {
        // Stopping the server before the activity starts makes its requests fail.
        server.stop();
        WaiMaiActivity activity = start(WaiMaiActivity.class, null);
        waitFor(() -> KeyParams.NotWork.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the city text stays empty and the shop adapter holds nothing.
        assertEquals("", text(activity, R.id.tv_city));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_shop)).getAdapter().getItemCount());
    }
}
