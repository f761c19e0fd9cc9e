/*
 * Checks that the web page screen shows its title extra, loads its url extra in the WebView and
 * sets the session cookie from AppApi.token on that URL.
 */
package com.dorvarex.client.Wk20.QianZheng.QZHome;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QZWebViewActivityTest extends ServerTestBase {

    @Test
    public void pageOpensUnderItsTitleWithTheSessionCookie() {
        // The token is set before setup() so it is already there when the screen starts. The
        // finally block resets it even if setup() throws, so later tests in the same run do not
        // see it.
        AppApi.token = "token=t7";
        String url = server.host() + "/h5/visa.html";
        QZWebViewActivity activity;
        try {
            activity = Robolectric.buildActivity(QZWebViewActivity.class,
                    new Intent().putExtra("title", "签证须知").putExtra("url", url)).setup().get();
        } finally {
            AppApi.token = "";
        }
        assertEquals("签证须知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.myWebview)).getLastLoadedUrl());
        // The cookie string read for the page's URL has to include the token.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=t7"));
    }
}
