/*
 * Checks the address picker and the map picker, which hand their result back as EventBus events
 * rather than activity results. A Picks instance is registered on the default bus around each test
 * and records HomeAddress and ShopAddress events in separate lists. Starting the picker with
 * "isMini" set to "1" sends a search pick as ShopAddress instead. Search results are the server's
 * places for the city stored in preferences. MapPickActivity writes its pick into the
 * AddAddressActivity that opened it.
 */
package com.dorvarex.client.Ui.Setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.AddressTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Home.HomeAddress;
import com.dorvarex.client.Ui.Home.ShopAddress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PickAddressActivityTest extends AddressTestBase {
    /** The places the pickers send to the screens that opened them. */
    public static class Picks {
        /**
         * Kept in arrival order, so index 0 is the first pick made in a test.
         */
        final List<HomeAddress> got = new ArrayList<>();

        @Subscribe
        public void on(HomeAddress picked) {
            got.add(picked);
        }

        /**
         * Kept apart from got, so the mini test can show nothing went out as a HomeAddress.
         */
        final List<ShopAddress> shops = new ArrayList<>();

        @Subscribe
        public void on(ShopAddress picked) {
            shops.add(picked);
        }
    }

    private final Picks picks = new Picks();

    @Before
    public void listen() {
        // Registered before each test starts a screen, so a pick made right away is still caught.
        EventBus.getDefault().register(picks);
    }

    @After
    public void stopListening() {
        // The default bus is shared across tests, so a Picks left registered would keep collecting
        // picks from later tests.
        EventBus.getDefault().unregister(picks);
    }

    @Test
    public void storedAddressOrFoundPlaceIsSentBack() throws Exception {
        pref("city", "曼谷");
        // CITY_ID comes back as the picked place's city_id.
        pref("CITY_ID", "9");
        PickAddressActivity page = start(PickAddressActivity.class);
        RecyclerView mine = page.findViewById(R.id.rv_address);
        waitFor(() -> mine.getAdapter().getItemCount() == 2);
        // In this picker the row joins addr and house with no space between them.
        assertEquals("Siam Paragon3楼 301", text(row(mine, 0), R.id.tv_address));
        assertEquals("公司", text(row(mine, 0), R.id.tv_type));
        row(mine, 1).findViewById(R.id.rl_click).performClick();
        // A tap posts the event and finishes the picker in the same call, so no wait is needed.
        assertTrue(page.isFinishing());
        assertEquals("Asok Montri Rd", picks.got.get(0).getAddress());
        assertEquals("13.7380", picks.got.get(0).getLat());

        // a search among the city's places
        PickAddressActivity search = start(PickAddressActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_search);
        type(search, R.id.et_search, "rama");
        // The results list is hidden until the search for "rama" returns.
        waitFor(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(3, found.getAdapter().getItemCount());
        assertEquals("Siam Paragon", text(row(found, 0), R.id.tv_address));
        assertEquals("CentralWorld", text(row(found, 1), R.id.tv_address));
        row(found, 1).findViewById(R.id.rl_click).performClick();
        assertTrue(search.isFinishing());
        HomeAddress place = picks.got.get(1);
        assertEquals("CentralWorld", place.getAddress());
        assertEquals("100.5393", place.getLng());
        // city_id comes from the CITY_ID preference set above, not from the place itself.
        assertEquals("9", place.getCity_id());
    }

    @Test
    public void aSearchPickForTheShopGoesToTheShop() throws Exception {
        pref("city", "曼谷");
        PickAddressActivity search = start(PickAddressActivity.class, "isMini", "1");
        RecyclerView found = search.findViewById(R.id.rv_search);
        type(search, R.id.et_search, "rama");
        waitFor(() -> found.getVisibility() == View.VISIBLE);
        row(found, 1).findViewById(R.id.rl_click).performClick();
        assertTrue(search.isFinishing());
        // With isMini the HomeAddress list stays empty.
        assertTrue(picks.got.isEmpty());
        assertEquals("CentralWorld", picks.shops.get(0).getAddress());
    }

    @Test
    public void mapPickSearchesTheCitysPlacesAndWantsAPick() throws Exception {
        pref("city", "清迈");
        AddAddressActivity form = start(AddAddressActivity.class);
        // The form stays alive while the map is started separately, so it can receive the pick.
        form.findViewById(R.id.rl_pickmap).performClick();
        MapPickActivity map = start(MapPickActivity.class);
        assertEquals("清迈", text(map, R.id.tv_city));
        map.findViewById(R.id.tv_confirm).performClick();
        // Confirming with no place chosen gives a toast and keeps the map open.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!map.isFinishing());
        RecyclerView found = map.findViewById(R.id.rv_search);
        type(map, R.id.et_search, "road");
        waitFor(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Nimman Road", text(row(found, 0), R.id.tv_address));
        assertEquals("Nimmanhaemin Rd, Suthep, Chiang Mai", text(row(found, 0), R.id.tv_detail));
        // a fix from the location service is kept as the stored point
        android.location.Location fix = new android.location.Location("fused");
        fix.setLatitude(18.7990);
        fix.setLongitude(98.9680);
        map.onLocationChanged(fix);
        // 18.7990 and 98.9680 as doubles print as 18.799 and 98.968, so the stored strings have no
        // trailing zero.
        assertEquals("18.799", stored("lat"));
        assertEquals("98.968", stored("long"));
        // the place tapped fills the form that opened the map
        row(found, 0).findViewById(R.id.rl_click).performClick();
        assertTrue(map.isFinishing());
        // The form gets the row's detail line, not its short name.
        assertEquals("Nimmanhaemin Rd, Suthep, Chiang Mai", text(form, R.id.tv_address));
    }
}
