/*
 * Robolectric tests of GoShopFragment hosted in a bare FragmentActivity, driven only by clicks and
 * EventBus events. The first test checks three things: the search bar opens SearchActivity30 with
 * af_channel "大首页"; the city button leads to a CurrentItemBean for tab 1, which Shell records; and
 * a posted CityBean updates the city label and the "load_cache" preferences. The second test first
 * stores a device position in "load_cache". It then checks that a city flagged in_city "1" keeps
 * that position as yuyue_lat instead of the city's own latitude.
 */
package com.dorvarex.client.Wk3003;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Bean.CityBean;
import com.dorvarex.client.Wk30.Bean.CurrentItemBean;
import com.dorvarex.client.Wk30.SearchActivity30;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.dorvarex.client.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoShopFragmentTest extends ServerTestBase {

    /** Stands for the main shell, which switches its tab on a CurrentItemBean. */
    public static class Shell {
        /**
         * Each CurrentItemBean the bus delivers appends its current item, so the list shows both
         * how many tab switches were requested and which tabs.
         */
        final List<Integer> tabs = new ArrayList<>();

        @Subscribe
        public void onEvent(CurrentItemBean bean) {
            tabs.add(bean.getCurrentItem());
        }
    }

    @Test
    public void searchAndCityPickerOpenAndThePickedCityIsShown() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoShopFragment home = new GoShopFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line already
        // returns its layout.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View page = home.getView();

        page.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity30.class.getName(), search.getComponent().getClassName());
        assertEquals("大首页", search.getStringExtra("af_channel"));

        // the city button asks the main shell for its destination tab (DestinationFragment)
        Shell shell = new Shell();
        // Registration covers only the click. The finally block unregisters even if the click
        // throws, so the default bus, which lives beyond this test, keeps no stray subscriber.
        EventBus.getDefault().register(shell);
        try {
            page.findViewById(R.id.ll_city).performClick();
        } finally {
            EventBus.getDefault().unregister(shell);
        }
        // List.of(1) requires exactly one event with item 1; a second post would fail the test.
        assertEquals(List.of(1), shell.tabs);

        // DestinationFragment posts the city picked there
        EventBus.getDefault().post(GsonUtil.parseJsonToBean("{\"city_id\":\"12\",\"city_name\":\"清迈\",\"lat\":\"18.79\",\"lng\":\"98.98\",\"country\":{\"id\":\"1\"}}", CityBean.class));
        assertEquals("清迈", text(page, R.id.tv_city));
        // Besides relabelling, the picked city's id is persisted as yuyue_city_id in "load_cache".
        assertEquals("12", activity.getSharedPreferences("load_cache", Context.MODE_PRIVATE).getString("yuyue_city_id", ""));
    }

    @Test
    public void pickingTheCityTheUserIsInKeepsTheDevicePosition() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoShopFragment home = new GoShopFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // the device's fix, as the location reply stores it
        activity.getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString("cur_lat", "13.7377").putString("cur_lng", "100.5600").commit();
        EventBus.getDefault().post(GsonUtil.parseJsonToBean("{\"city_id\":\"9\",\"city_name\":\"曼谷\",\"lat\":\"13.7563\",\"lng\":\"100.5018\",\"in_city\":\"1\",\"country\":{\"id\":\"1\"}}", CityBean.class));
        // The expected 13.7377 is the stored cur_lat, not the city's 13.7563. With in_city "1" the
        // device position wins.
        assertEquals("13.7377", activity.getSharedPreferences("load_cache", Context.MODE_PRIVATE).getString("yuyue_lat", ""));
    }
}
