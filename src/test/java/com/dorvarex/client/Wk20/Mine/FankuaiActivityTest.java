/*
 * Robolectric tests for the feedback screen, run against the test server that ServerTestBase
 * provides. In the first test, text typed into et_fankui is sent when tv_confirm is tapped, the
 * screen closes with a toast, and the content becomes the first row of the server's
 * contact_feedback list. The second test shows two refusals: an empty box is stopped on the device
 * with no toast, while blank text is sent and the server's own message comes back.
 */
package com.dorvarex.client.Wk20.Mine;

import android.widget.EditText;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FankuaiActivityTest extends ServerTestBase {

    @Test
    public void sentFeedbackIsStored() throws Exception {
        FankuaiActivity activity = Robolectric.buildActivity(FankuaiActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_fankui)).setText("希望增加夜间配送");
        activity.findViewById(R.id.tv_confirm).performClick();
        // The send is asynchronous, so the test waits for the screen to finish before it checks
        // the toast and the stored row.
        waitFor(activity::isFinishing);
        assertEquals("已收到您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加夜间配送", server.list("contact_feedback").get(0).get("content"));
    }

    @Test
    public void emptyTextStaysAndBlankTextGetsTheServersMessage() throws Exception {
        FankuaiActivity activity = Robolectric.buildActivity(FankuaiActivity.class).setup().get();
        // an empty box sends nothing: the screen has no message of its own for it
        activity.findViewById(R.id.tv_confirm).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Puts time between the first tap and the second tap on the same confirm button; the
        // second tap is made only after this pause.
        Thread.sleep(600);
        ((EditText) activity.findViewById(R.id.et_fankui)).setText("   ");
        activity.findViewById(R.id.tv_confirm).performClick();
        // This toast comes from the server's reply, so the test polls for it instead of reading it
        // straight away.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Only the server refused the blank text, and it stored no row for it.
        assertEquals(0, server.list("contact_feedback").size());
    }
}
