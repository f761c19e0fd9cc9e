/*
 * Checks that sharing a shop page first stores a deep link on the test server and then hands LINE
 * or Telegram a view intent whose URL carries that link and the shop's title. The helper shareTo
 * calls share, checks the chooser dialog, clicks one entry and returns the activity that click
 * started. The test calls it twice on one host, so the stored links come back as /s/1 and then
 * /s/2.
 */
package com.dorvarex.client.WebShare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.dorvarex.client.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebShareUtilTest extends ServerTestBase {

    /** Opens the board for a shop as the shop page does and picks one of its buttons. */
    private Intent shareTo(Activity host, int button) throws InterruptedException {
        // The types and types_value entries here are the ones the test later finds in the stored
        // contact_deeplinks row.
        Map<String, Object> page = new HashMap<>();
        page.put("types", "waimai_shops");
        page.put("types_value", "1");
        page.put("title", "泰式小厨");
        WebShareUtil.getInstance().share(host, "泰式小厨", page, "content");
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享", shadowOf(board).getTitle().toString());
        // Items are indexed in this order, so button 1 is LINE and button 2 is Telegram.
        assertEquals("微信 LINE Telegram", String.join(" ", shadowOf(board).getItems()));
        shadowOf(board).clickOnItem(button);
        // The link is created before the intent starts, so the helper waits for a started activity
        // instead of reading one at once.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void lineAndTelegramGetTheGeneratedLink() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent line = shareTo(host, 1);
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, line.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        String link = server.host() + "/s/1";
        assertEquals("https://social-plugins.line.me/lineit/share?url=" + Uri.encode(link) + "&text=" + Uri.encode("泰式小厨"),
                line.getDataString());
        Map<String, Object> stored = server.list("contact_deeplinks").get(0);
        assertEquals("waimai_shops", stored.get("types"));
        assertEquals("1", stored.get("types_value"));

        // A second share stores a second link rather than reusing the first, so its URL ends in
        // /s/2.
        Intent telegram = shareTo(host, 2);
        assertEquals("https://t.me/share/url?url=" + Uri.encode(server.host() + "/s/2") + "&text=" + Uri.encode("泰式小厨"),
                telegram.getDataString());
    }
}
