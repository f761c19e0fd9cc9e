package com.dorvarex.client.WebShare;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk20.Order.NewShopActiviry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebShareActivityTest extends ServerTestBase {

    @Test
    public void sharedShopLinkOpensTheShopInItsCity() throws Exception {
        // the page fields a shop's share sends (NewShopActiviry through WebShareUtil), with the city the link was made in
        Map<String, Object> page = new HashMap<>();
        page.put("types", "waimai_shops");
        page.put("types_value", "2");
        page.put("title", "冬阴功汤馆");
        page.put("city_name", "曼谷");
        page.put("travel_city_id", "9");
        page.put("lat", "13.7563");
        page.put("lng", "100.5018");
        Map<String, Object> config = new HashMap<>();
        config.put("api_host", server.host());
        config.put("currency", "฿");
        config.put("city_id", 9);
        page.put("waimai_config", config);
        // The payload is the page map as UTF-8 JSON, encoded with standard Base64.
        String payload = Base64.getEncoder().encodeToString(GsonUtil.parseMapToJson(page).getBytes(StandardCharsets.UTF_8));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gkclientopenapp://share/" + payload));
        // Shows the manifest sends this scheme to WebShareActivity.
        assertEquals(WebShareActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // CheckDoubleUtil drops a start of the same screen within half a second, which an earlier test may still hold
        Thread.sleep(500);
        // The link is the launching intent, and setup() runs create, so the link is handled before
        // this returns.
        WebShareActivity activity = Robolectric.buildActivity(WebShareActivity.class, link).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShopActiviry.class.getName(), next.getComponent().getClassName());
        // types_value of a waimai_shops share becomes shop_id.
        assertEquals("2", next.getStringExtra("shop_id"));
        assertTrue(activity.isFinishing());
        SharedPreferences prefs = activity.getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        assertEquals("曼谷", prefs.getString("city_name", ""));
        assertEquals("9", prefs.getString("CITY_ID", ""));
        assertEquals("฿", prefs.getString("currency", ""));
        // AppApi.url is built as api_host followed by "/api.php?API=".
        assertEquals(server.host() + "/api.php?API=", AppApi.url);
    }

    @Test
    public void aLinkNamingAnotherServerIsNotFollowed() throws Exception {
        // AppApi.url is static, so its value is kept here to show the link didn't change it.
        String before = AppApi.url;
        Map<String, Object> page = new HashMap<>();
        page.put("types", "waimai_shops");
        page.put("types_value", "2");
        page.put("city_name", "曼谷");
        page.put("waimai_config", Collections.singletonMap("api_host", "https://www.topics.example"));
        String payload = Base64.getEncoder().encodeToString(GsonUtil.parseMapToJson(page).getBytes(StandardCharsets.UTF_8));
        WebShareActivity activity = Robolectric.buildActivity(WebShareActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gkclientopenapp://share/" + payload))).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, AppApi.url);
        // The "beseUrl" key stays unset when the host is refused.
        assertEquals("", activity.getSharedPreferences("load_cache", Context.MODE_PRIVATE).getString("beseUrl", ""));
    }

    @Test
    public void brokenLinkJustCloses() throws Exception {
        // '*' is not in the Base64 alphabet, so decoding fails.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gkclientopenapp://share/not*base64"));
        WebShareActivity activity = Robolectric.buildActivity(WebShareActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
