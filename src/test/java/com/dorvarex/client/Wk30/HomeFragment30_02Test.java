/*
 * Tests the home tab of MainActivity30 against the test server. Each test places the device, or
 * leaves it without a location, starts the main shell and waits through home() until four shops
 * are listed and the address is filled. The checks cover the city, address and feature sections,
 * and the prefs written for the city. They also cover the screens and extras that icons, bubbles,
 * sections and the launch popup start, and the dialog offered when the device is far from the
 * stored point. screen() reduces each started intent to class name plus extras, so a target
 * compares as one string.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.client.R;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;
import com.dorvarex.client.Wk3002.TopicDetailsTypeOneActivity;
import com.dorvarex.client.Ui.Login.WebView30Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragment30_02Test extends ScreenTestBase {

    /** The home tab of a main shell started with the device at lat/lng, once its shops are listed. */
    private View home(MainActivity30 main) throws InterruptedException {
        // The home tab is the first child of the shell's viewpager.
        View home = main.viewpager.getChildAt(0);
        RecyclerView shops = home.findViewById(R.id.rv_shop);
        // Four shops in the adapter, at least one laid-out row and a non-empty address are waited
        // for together, so the checks that follow read final data.
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 4 && shops.getChildCount() > 0 && !text(home, R.id.tv_address).isEmpty());
        settle();
        return home;
    }

    private static String shopName(View home, int row) {
        return text(((RecyclerView) home.findViewById(R.id.rv_shop)).getChildAt(row), R.id.tv_shop_name);
    }

    private static String screen(MainActivity30 main) {
        Intent next = nextScreen(main);
        // Extras print as Bundle[{...}], or as null when the intent has none, and that is the form
        // the assertions compare.
        return next.getComponent().getClassName() + " " + next.getExtras();
    }

    @Test
    public void showsTheFeedOfTheCityTheDeviceIsIn() throws Exception {
        deviceAt(13.7460, 100.5330);
        MainActivity30 main = start(MainActivity30.class, null);
        View home = home(main);
        assertEquals("曼谷", text(home, R.id.tv_city));
        assertEquals("暹罗广场", text(home, R.id.tv_address));
        assertEquals("搜索商家、美食、景点", text(home, R.id.tv_search));
        assertEquals("泰式小厨", shopName(home, 0));
        assertEquals("芒果甜品站", text(home, R.id.tv_benyuexindian_dizhi_1));
        assertEquals("冬阴功汤馆", text(home, R.id.tv_benyuexindian_dizhi_2));
        assertEquals("湄南河景观餐厅", text(home, R.id.tv_title_one));
        assertEquals("499", text(home, R.id.tv_price_one));
        // the takeaway region of the city is the one asked from now on
        assertEquals("9", prefs().getString("CITY_ID", ""));
        assertEquals("THB", prefs().getString("currency", ""));
        Map<String, Object> report = server.list("home_statistics").get(0);
        // The statistics report carries the coordinates without trailing zeros, so 13.7460 arrives
        // as 13.746.
        assertEquals("13.746", report.get("lat"));
        assertEquals("100.533", report.get("lng"));
    }

    @Test
    public void serverEntriesOpenTheScreensTheyName() throws Exception {
        deviceAt(13.7460, 100.5330);
        MainActivity30 main = start(MainActivity30.class, null);
        View home = home(main);
        // The icon pager's first page is a GridView of entries; child 0 is the first icon and
        // child 4 opens the business page with id 9 and type city.
        ViewGroup icons = (GridView) ((ViewPager) home.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals("外卖", text(icons.getChildAt(0), R.id.tv_title));
        icons.getChildAt(0).performClick();
        assertEquals(WaiMaiActivity.class.getName() + " null", screen(main));
        icons.getChildAt(4).performClick();
        assertEquals(BusinessHomeActivity.class.getName() + " Bundle[{id=9, type=city}]", screen(main));

        RecyclerView bubbles = home.findViewById(R.id.rl_bubble_keys);
        // The second bubble opens shop 1 while the first leads to sign-in, as the server's entries
        // set them.
        bubbles.getChildAt(1).findViewById(R.id.ll_item).performClick();
        assertEquals(NewShopActiviry.class.getName() + " Bundle[{shop_id=1}]", screen(main));
        bubbles.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals(LoginActivity30.class.getName() + " null", screen(main));

        home.findViewById(R.id.frameLayout_type_one_one).performClick();
        assertEquals(TopicDetailsTypeOneActivity.class.getName() + " Bundle[{goods_id=101}]", screen(main));

        // the launch popup's picture opens the topic it names
        View ad = main.getWindow().getDecorView().findViewById(R.id.img_adv_363);
        ad.performClick();
        Intent topic = nextScreen(main);
        assertEquals(WebView30Activity.class.getName(), topic.getComponent().getClassName());
        assertTrue(topic.getStringExtra("url").endsWith("page_id=501"));

        // the ranking section names this week's list and opens its page (CheckDoubleUtil drops a
        // start of the same screen within half a second)
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_bangdan).getVisibility());
        assertEquals("本周榜单", text(home, R.id.tv_wukong_bangdan_title));
        // The popup's WebView30Activity start was under half a second ago, so the wait keeps the
        // ranking click from being dropped.
        Thread.sleep(500);
        home.findViewById(R.id.ll_bangdan).performClick();
        assertEquals(WebView30Activity.class.getName(), nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void aDeviceFarFromTheStoredPositionMayMoveTheHomePage() throws Exception {
        // an earlier run left the home page in Bangkok; the device is now in Chiang Mai
        prefs().edit().putString("lat", "13.7456").putString("long", "100.5340").putString("city_name", "曼谷")
                .putString("beseUrl", server.host() + "/api.php?API=").commit();
        deviceAt(18.7877, 98.9931);
        MainActivity30 main = start(MainActivity30.class, null);
        View home = home(main);
        assertEquals("曼谷", text(home, R.id.tv_city));
        View decor = main.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.tv_change_position) != null);
        // The dialog body, which also holds tv_content, is the change-position button's
        // grandparent.
        View dialog = (View) decor.findViewById(R.id.tv_change_position).getParent().getParent();
        assertEquals("您的位置已变化，是否使用当前位置？", text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.tv_change_position).performClick();
        // Accepting moves the page to the device's city: its address, title and CITY_ID 10 all
        // change.
        waitFor(() -> text(home, R.id.tv_address).equals("塔佩门"));
        assertEquals("清迈", text(home, R.id.tv_city));
        assertEquals("10", prefs().getString("CITY_ID", ""));
    }

    @Test
    public void withoutLocationTheDefaultCityIsShown() throws Exception {
        // Without a deviceAt call, the page falls back to a default city and stores its latitude.
        MainActivity30 main = start(MainActivity30.class, null);
        View home = home(main);
        assertEquals("曼谷", text(home, R.id.tv_city));
        assertEquals("考山路", text(home, R.id.tv_address));
        assertEquals("13.7590", prefs().getString("lat", ""));
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.rv_shop)).getAdapter().getItemCount());
    }
}
