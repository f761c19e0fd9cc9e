package com.dorvarex.client.Ui.Order;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.dorvarex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The red-packet share popup of a paid order. The order detail shows it only when the order's detail
 * says open_hongbao "1", which the stand-in never answers, so a plain activity hosts it here.
 */
@RunWith(RobolectricTestRunner.class)
public class PopHongbaoTest {

    @Test
    public void sharingGoesToWeChatAndClosesTheBackdropToo() {
        View anchor = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        new popHongbao(anchor.getContext(), "2001").show(anchor);
        // popHongbao keeps no field the test can reach, so the popup is taken from the
        // application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // this device has no WeChat: the share stops with the app's message
        popup.getContentView().findViewById(R.id.tv_fahongbao).performClick();
        assertEquals("检测到您未安装“微信”", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());

        // A fresh popup checks the second way out: tapping the backdrop ll_bg must close it as
        // well.
        new popHongbao(anchor.getContext(), "2001").show(anchor);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.ll_bg).performClick();
        assertFalse(again.isShowing());
    }
}
