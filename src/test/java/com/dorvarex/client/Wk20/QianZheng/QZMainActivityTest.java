/*
 * Checks that the visa home takes both its title and its page address from the site settings the
 * server returns.
 */
package com.dorvarex.client.Wk20.QianZheng;

import android.webkit.WebView;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QZMainActivityTest extends ServerTestBase {

    @Test
    public void visaHomeOpensThePageOfTheSiteSettings() throws Exception {
        QZMainActivity activity = Robolectric.buildActivity(QZMainActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // The title is set only after the server replies, so the test waits for it before
        // asserting.
        waitFor(() -> title.getText().toString().equals("签证服务"));
        assertEquals("签证服务", title.getText().toString());
        WebView page = activity.findViewById(R.id.myWebview);
        // The expected address is built from server.host(), so it matches whatever host the base
        // class serves on.
        assertEquals(server.host() + "/h5/visa.html", shadowOf(page).getLastLoadedUrl());
    }
}
