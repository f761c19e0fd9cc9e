/*
 * Drives the address picker screen under Robolectric against the test server. Each test opens the
 * screen with is_back set and waits for its lists of stored addresses, nearby places and served
 * cities to fill. It then taps rows or posts events and checks what lands in stored preferences
 * and in AppApi's static fields. An accepted pick finishes the screen and writes address, city,
 * coordinates, city id, currency and base url together, while a refused pick leaves them as they
 * were. The city test also walks into CityPcikActivity and back, and the two screens share the
 * same stored city.
 */
package com.dorvarex.client.Wk20.Order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.AddressTestBase;
import com.dorvarex.client.Ui.Home.CityPcikActivity;
import com.dorvarex.client.Ui.Setting.AddAddress;
import com.dorvarex.client.Util.AppApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewPickAddressActivityTest extends AddressTestBase {

    /**
     * Every test opens the screen through here; with is_back set to "1" the first test expects the
     * return icon to be visible.
     */
    private NewPickAddressActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPickAddressActivity.class).putExtra("is_back", "1");
        return start(NewPickAddressActivity.class, intent);
    }

    @Test
    public void pickedStoredAddressSwitchesToItsCityAndIsStored() throws Exception {
        // Seeds the stored point the screen starts from; the later pick must overwrite both of
        // these values.
        pref("lat", "13.7563");
        pref("long", "100.5018");
        NewPickAddressActivity page = open();
        RecyclerView mine = page.findViewById(R.id.rv_myaddress);
        RecyclerView near = page.findViewById(R.id.rv_near);
        RecyclerView cities = page.findViewById(R.id.rv_city);
        // Waits for two stored addresses, at least one nearby place and three served cities
        // together; reading rows before all three lists fill would hit empty adapters.
        waitFor(() -> mine.getAdapter().getItemCount() == 2 && near.getAdapter().getItemCount() > 0 && cities.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.return_icon).getVisibility());
        assertEquals("Wat Pho", text(row(near, 0), R.id.choose_address_text));
        assertEquals("曼谷", text(row(cities, 0), R.id.tv_name));
        assertEquals("Asok Montri Rd", text(row(mine, 1), R.id.tv_address));

        // the start's own location answer must not land after the pick
        settle();
        // Picking the second stored address finishes the screen and stores that row's coordinates,
        // with the longitude also written to yuyue_long, plus the city the address falls in.
        row(mine, 1).findViewById(R.id.rl_click).performClick();
        waitFor(page::isFinishing);
        assertEquals("Asok Montri Rd", stored("addr_name"));
        assertEquals("曼谷", stored("city_name"));
        assertEquals("13.7380", stored("lat"));
        assertEquals("100.5606", stored("long"));
        assertEquals("100.5606", stored("yuyue_long"));
        assertEquals("9", stored("CITY_ID"));
        // The currency is read from the first home_nations record's config map on the server, so
        // the assertion follows whatever that record holds instead of a fixed code.
        String currency = String.valueOf(((java.util.Map<?, ?>) server.list("home_nations").get(0).get("config")).get("currency"));
        assertEquals(currency, stored("currency"));
        // The base url is the server's host plus the api.php query prefix, and the same value must
        // also reach AppApi.url and AppApi.currency.
        assertEquals(server.host() + "/api.php?API=", stored("beseUrl"));
        assertEquals(stored("beseUrl"), AppApi.url);
        assertEquals(currency, AppApi.currency);
    }

    @Test
    public void cityPicksMoveTheNearbyPlaces() throws Exception {
        NewPickAddressActivity page = open();
        RecyclerView near = page.findViewById(R.id.rv_near);
        RecyclerView cities = page.findViewById(R.id.rv_city);
        waitFor(() -> cities.getAdapter().getItemCount() == 3);
        settle();
        // with no point stored, the places around Bangkok
        assertEquals("Wat Pho", text(row(near, 0), R.id.choose_address_text));
        // Tapping the second city updates the title, English name and latitude at once and hides
        // shadowLayout; the nearby list refills later, hence the wait on its first row.
        row(cities, 1).findViewById(R.id.rl_click).performClick();
        assertEquals("清迈", text(page, R.id.tv_city));
        assertEquals("Chiang Mai", stored("cityEng"));
        assertEquals("18.7883", stored("lat"));
        assertEquals(View.GONE, page.findViewById(R.id.shadowLayout).getVisibility());
        waitFor(() -> near.getAdapter().getItemCount() > 0 && text(row(near, 0), R.id.choose_address_text).equals("Nimman Road"));

        // the city page lists the same cities; its pick comes back to this page
        page.findViewById(R.id.tv_city).performClick();
        // The city title starts CityPcikActivity, which the test builds from the recorded intent
        // because Robolectric does not launch it.
        Intent next = shadowOf(page).getNextStartedActivity();
        CityPcikActivity cityPage = start(CityPcikActivity.class, next);
        RecyclerView list = cityPage.findViewById(R.id.rv_city);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("普吉", text(row(list, 2), R.id.tv_name));
        row(list, 2).findViewById(R.id.rl_click).performClick();
        // Picking the third city finishes that page, and the original page already shows it with
        // its latitude and city id 11.
        assertTrue(cityPage.isFinishing());
        assertEquals("普吉", text(page, R.id.tv_city));
        assertEquals("7.8804", stored("lat"));
        assertEquals("11", stored("CITY_ID"));
    }

    @Test
    public void pointOutsideTheServedCitiesIsRefusedAndTheDeviceFixCanBeConfirmed() throws Exception {
        pref("lat", "13.7563");
        pref("long", "100.5018");
        NewPickAddressActivity page = open();
        // a point picked on the map page far from every served city
        EventBus.getDefault().post(new AddAddress("Hoan Kiem", "Hoan Kiem, Hanoi", "21.0285", "105.8542"));
        waitFor(() -> find(page.getWindow().getDecorView(), "我知道了") != null);
        assertTrue(find(page.getWindow().getDecorView(), "您选择的地址暂未开通海外配送服务").isShown());
        assertFalse(page.isFinishing());
        // Nothing of the refused point reaches preferences.
        assertNotEquals("Hoan Kiem", stored("addr_name"));
        assertNotEquals("21.0285", stored("lat"));

        // the device's fix is resolved to its city and confirmed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.7466);
        fix.setLongitude(100.5347);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        page.findViewById(R.id.tv_ddd).performClick();
        // cur_lat holds the device fix at once, but the resolved place name arrives later, so both
        // are waited for.
        waitFor(() -> stored("cur_lat").equals("13.7466") && !text(page, R.id.choose_address_text).isEmpty());
        String place = text(page, R.id.choose_address_text);
        // Tapping the resolved place confirms it: its name becomes addr_name, the fix's longitude
        // is stored, and the city id is 9 as in the first test.
        page.findViewById(R.id.choose_address_text).performClick();
        assertTrue(page.isFinishing());
        assertEquals(place, stored("addr_name"));
        assertEquals("100.5347", stored("long"));
        assertEquals("9", stored("CITY_ID"));
    }
}
