/*
 * An end-to-end city switch across regions built on ScreenTestBase helpers. The device is placed
 * at fixed coordinates, MainActivity30 starts, and its city button's next screen must be
 * SelectCityActivity. There the first city of the second listed nation is picked. The test then
 * checks the stored ids and latitude, AppApi.currency, the follow-up NewPickAddressActivity, the
 * picker finishing and the home page's city label.
 */
package com.dorvarex.client.Wk3003;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Wk20.Order.NewPickAddressActivity;
import com.dorvarex.client.Wk30.MainActivity30;
import com.dorvarex.client.Wk30.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest extends ScreenTestBase {

    @Test
    public void aCityOfAnotherRegionSwitchesServerCurrencyAndHomePage() throws Exception {
        deviceAt(13.7460, 100.5330);
        MainActivity30 main = start(MainActivity30.class, null);
        // The root view is taken now so that the last assertion can read the same home view tree
        // after the picker has finished.
        View home = main.findViewById(R.id.tv_city).getRootView();
        // The address label is checked only once the device position has been resolved into a
        // place, before the city button is used.
        waitFor(() -> text(main, R.id.tv_address).equals("暹罗广场"));
        main.findViewById(R.id.tv_city).performClick();
        Intent pick = nextScreen(main);
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());

        SelectCityActivity activity = start(SelectCityActivity.class, pick);
        RecyclerView nations = activity.findViewById(R.id.rl_list);
        // Two nation rows are expected; the second one carries its own city list in rl_citys.
        waitFor(() -> nations.getChildCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.u_address).getVisibility());
        assertEquals("曼谷", text(activity, R.id.tv_current_location));
        View cambodia = nations.getChildAt(1);
        assertEquals("柬埔寨", text(cambodia, R.id.tv_nation));
        RecyclerView cities = cambodia.findViewById(R.id.rl_citys);
        assertEquals("金边", text(cities.getChildAt(0), R.id.tv_city));
        cities.getChildAt(0).findViewById(R.id.tv_city).performClick();

        // One tap writes the region id (CITY_ID), the city id (yuyue_city_id) and the city's
        // latitude.
        assertEquals("2", prefs().getString("CITY_ID", ""));
        assertEquals("21", prefs().getString("yuyue_city_id", ""));
        assertEquals("11.5564", prefs().getString("lat", ""));
        assertEquals("USD", AppApi.currency);
        assertEquals(NewPickAddressActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the home page heard of the new city
        assertEquals("金边", text(home, R.id.tv_city));
    }
}
