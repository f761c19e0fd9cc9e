/*
 * A Robolectric test of the cooperation screen. Tapping the rider image opens WebView30Activity
 * with a fixed URL and title. Meanwhile the screen fetches its WeChat Work config from the server,
 * keeps it in weWorkBean and caches it in load_cache under "wework". With WeChat not present, a
 * tap on the merchant image starts nothing.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.content.Intent;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Ui.Login.WebView30Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HezuoActivityTest extends ServerTestBase {

    @Test
    public void riderOpensItsPageAndMerchantNeedsWeChatWork() throws Exception {
        HezuoActivity activity = Robolectric.buildActivity(HezuoActivity.class).setup().get();
        activity.findViewById(R.id.iv_qishou).performClick();
        // Robolectric records started intents instead of launching them, and this call takes the
        // next recorded one.
        Intent rider = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView30Activity.class.getName(), rider.getComponent().getClassName());
        assertEquals("https://www.delivery-portal.example/h5/staff_settled/", rider.getStringExtra("url"));
        assertEquals("骑手入驻", rider.getStringExtra("title"));

        // the merchant sign-up is a WeChat Work chat: its config arrives, and without WeChat nothing opens
        waitFor(() -> activity.weWorkBean != null);
        // The corp id must match the one seeded in the server's home_wework map.
        assertEquals(server.map("home_wework").get("corp_id"), activity.weWorkBean.getCorp_id());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE)
                .getString("wework", "").isEmpty());
        activity.findViewById(R.id.iv_shangjia).performClick();
        // A null result means the merchant tap recorded no activity start.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
