/*
 * Checks that the customer-service screen shows the phone, WeChat and LINE contacts from the
 * server and that tapping a row copies that row's value. The test treats a non-empty LINE text as
 * the sign that the response has been applied and reads the other two fields after it. Tapping
 * WeChat and then the phone row shows that each row writes its own value and replaces the previous
 * clip.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KefuActivityTest extends ServerTestBase {

    @Test
    public void contactsAreShownAndEachRowCopiesItsOwn() throws Exception {
        KefuActivity activity = Robolectric.buildActivity(KefuActivity.class).setup().get();
        TextView line = activity.findViewById(R.id.tv_line);
        waitFor(() -> line.getText().length() > 0);
        assertEquals("021234567", ((TextView) activity.findViewById(R.id.tv_kefu)).getText().toString());
        assertEquals("service_wechat", ((TextView) activity.findViewById(R.id.tv_wechat)).getText().toString());
        assertEquals("@service_line", line.getText().toString());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.rl_wechat).performClick();
        // The clipboard holds exactly the shown WeChat id, and the success toast follows the copy.
        assertEquals("service_wechat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rl_call).performClick();
        assertEquals("021234567", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
