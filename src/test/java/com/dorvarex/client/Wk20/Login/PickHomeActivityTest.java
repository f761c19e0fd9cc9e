/*
 * Loads the region list of the hometown picker and checks that picking a tag is stored on the user
 * only when a token the server knows is set. With an empty token the server answers 请先登录, the page
 * stays open and the field stays null; with token t5 mapped to user 1 the same tap stores the tag
 * and closes the page.
 */
package com.dorvarex.client.Wk20.Login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.AddressTestBase;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PickHomeActivityTest extends AddressTestBase {

    @Test
    public void pickedHometownIsKeptOnTheSignedInUser() throws Exception {
        PickHomeActivity page = start(PickHomeActivity.class);
        RecyclerView regions = page.findViewById(R.id.city_recycler_view);
        waitFor(() -> regions.getAdapter().getItemCount() == 2);
        View south = row(regions, 1);
        assertEquals("华南", text(south, R.id.tv_city_name));
        RecyclerView tags = south.findViewById(R.id.item_recycler_view);
        // Each region row holds its own nested list of tags; 华南 has two.
        assertEquals(2, tags.getAdapter().getItemCount());
        View guangdong = row(tags, 0).findViewById(R.id.tv_name);
        assertEquals("广东", ((android.widget.TextView) guangdong).getText().toString());

        // nobody signed in: the server's message, nothing kept
        AppApi.token = "";
        guangdong.performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertNull(server.list("account_users").get(0).get("hometown_tag"));

        server.map("account_tokens").put("t5", "1");
        AppApi.token = "t5";
        // The same view is tapped again; the page is still open from the refused attempt.
        guangdong.performClick();
        waitFor(page::isFinishing);
        // The stored value is the Integer 4, not a string, for assertEquals to match it.
        assertEquals(4, server.list("account_users").get(0).get("hometown_tag"));
    }
}
