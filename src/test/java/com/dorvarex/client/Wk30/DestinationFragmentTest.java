/*
 * Checks that picking a city card on the main screen's destination tab moves the home tab to that
 * city. A fixed device location is set first so the home tab shows an address, and the test waits
 * for it. The test then switches to the destination tab and taps the second city. After that it
 * reads back the pager item, the home tab's labels and the stored city preferences.
 */
package com.dorvarex.client.Wk30;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DestinationFragmentTest extends ScreenTestBase {

    /**
     * Finds a tab's root view by fragment class among the fragments held by the main screen's
     * fragment manager. It returns null when no fragment of that type is attached, so a caller
     * fails on its next lookup.
     */
    static View tab(MainActivity30 main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void aCityCardTakesTheHomePageToThatCity() throws Exception {
        deviceAt(13.7460, 100.5330);
        MainActivity30 main = start(MainActivity30.class, null);
        View home = tab(main, HomeFragment30_02.class);
        waitFor(() -> text(home, R.id.tv_address).equals("暹罗广场"));

        main.findViewById(R.id.ll_bot2).performClick();
        RecyclerView cities = tab(main, DestinationFragment.class).findViewById(R.id.rl_list);
        waitFor(() -> cities.getChildCount() >= 2);
        View bangkok = cities.getChildAt(0);
        assertEquals("曼谷", text(bangkok, R.id.tv_city));
        assertEquals("天使之城，吃喝玩乐一站到底", text(bangkok, R.id.tv_explain));
        assertEquals(3, ((ViewGroup) bangkok.findViewById(R.id.flex_tags)).getChildCount());
        assertEquals("湄南河夜游", text(bangkok, R.id.tv_destination2));

        View chiangMai = cities.getChildAt(1);
        assertEquals(View.GONE, chiangMai.findViewById(R.id.ll_destination2).getVisibility());
        chiangMai.findViewById(R.id.ll_item).performClick();
        // The pick switches the pager to item 0, the home tab, and updates its city and address at
        // once. The stored city id is written later and is therefore polled for.
        assertEquals(0, main.viewpager.getCurrentItem());
        assertEquals("清迈", text(home, R.id.tv_city));
        assertEquals("塔佩门", text(home, R.id.tv_address));
        waitFor(() -> prefs().getString("CITY_ID", "").equals("10"));
        assertEquals("18.7877", prefs().getString("lat", ""));
    }
}
