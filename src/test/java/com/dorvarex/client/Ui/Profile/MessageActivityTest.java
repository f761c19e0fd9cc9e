/*
 * Checks the message screen's summary rows: the newest system and red-packet messages, the empty
 * view when the server's message list is cleared, and the network toast when the server is
 * stopped. The open helper builds the activity and waits for the loading overlay to turn GONE.
 * Each test reads the screen only after that.
 */
package com.dorvarex.client.Ui.Profile;

import android.view.View;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.KeyParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends ServerTestBase {

    private MessageActivity open() throws InterruptedException {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(MessageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNewestMessageOfEachKind() throws Exception {
        MessageActivity activity = open();
        assertEquals("订单已接单", text(activity, R.id.tv_title_sys));
        assertEquals("商家已接单，正在为您准备", text(activity, R.id.tv_content_sys));
        assertEquals("新人红包", text(activity, R.id.tv_title_hb));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void noMessagesShowsTheEmptyView() throws Exception {
        // The list is cleared before the activity is built, so the first request already finds no
        // messages.
        server.list("messages").clear();
        MessageActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nodata).getVisibility());
        // With nothing to show, both summary rows are hidden along with the data, not just left
        // blank.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_sys).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_hongbao).getVisibility());
    }

    @Test
    public void unreachableServerGetsTheNetworkMessage() throws Exception {
        // Stopping the server makes the request fail outright, and the toast must equal
        // KeyParams.NotWork.
        server.stop();
        open();
        assertEquals(KeyParams.NotWork, ShadowToast.getTextOfLatestToast());
    }
}
