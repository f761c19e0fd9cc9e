/*
 * Walks FirstLanguageActivity through the first-run agreement dialog and the language choice. It
 * then starts MainActivity30 from the intent the screen hands over and checks that the shell's
 * first tab label is in the chosen language. Progress is kept in preferences: isAgree becomes "1"
 * after agreeing, and lang_new holds the picked language. The second test sets both values
 * directly to show that a later start skips the dialog and goes straight on.
 */
package com.dorvarex.client.Ui.Login;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dorvarex.client.R;
import com.dorvarex.client.Wk30.MainActivity30;
import com.dorvarex.client.Wk30.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstLanguageActivityTest extends ScreenTestBase {

    @Test
    public void firstRunAgreesPicksThaiAndContinuesToTheMainShell() throws Exception {
        FirstLanguageActivity activity = start(FirstLanguageActivity.class, null);
        View dialog = activity.getWindow().getDecorView();
        assertTrue(text(dialog, R.id.tv_content).startsWith("我已阅读并同意《服务协议》"));
        // Agreeing stores isAgree as "1", the same value the second test writes to skip the
        // dialog.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals("1", prefs().getString("isAgree", ""));

        // the notice comes up in the language just picked, which is marked as current
        activity.findViewById(R.id.rl_th).performClick();
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        View pop = notice.getContentView();
        assertEquals("ยอมรับและดำเนินการต่อ", text(pop, R.id.tv_agree));
        assertEquals("นโยบายความเป็นส่วนตัว", text(pop, R.id.tv_privacy));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_now_three).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_now).getVisibility());

        // The service link opens DProtocolActivity with type "2". The same content view is then
        // used below to press agree.
        pop.findViewById(R.id.tv_service).performClick();
        Intent protocol = nextScreen(activity);
        assertEquals(DProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("2", protocol.getStringExtra("type"));

        // Agreeing to the notice stores lang_new as thai, starts MainActivity30 and finishes this
        // screen.
        pop.findViewById(R.id.tv_agree).performClick();
        assertEquals("thai", prefs().getString("lang_new", ""));
        Intent next = nextScreen(activity);
        assertEquals(MainActivity30.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Starting the shell from the handed-over intent shows the home tab label in Thai.
        MainActivity30 main = start(MainActivity30.class, next);
        assertEquals("หน้าแรก", text(main.getWindow().getDecorView(), R.id.tv_1));
    }

    @Test
    public void disagreeingAsksAgainAndAStoredLanguageGoesStraightOnInThatLanguage() throws Exception {
        FirstLanguageActivity first = start(FirstLanguageActivity.class, null);
        // Declining leaves isAgree empty and starts nothing, so the next start shows the agreement
        // content again.
        first.getWindow().getDecorView().findViewById(R.id.tv_disaggre).performClick();
        assertEquals("", prefs().getString("isAgree", ""));
        assertNull(nextScreen(first));

        FirstLanguageActivity again = start(FirstLanguageActivity.class, null);
        assertNotNull(again.getWindow().getDecorView().findViewById(R.id.tv_content));

        // a later start goes on in the stored language
        prefs().edit().putString("isAgree", "1").putString("lang_new", "thai").commit();
        FirstLanguageActivity later = start(FirstLanguageActivity.class, null);
        Intent next = nextScreen(later);
        assertEquals(MainActivity30.class.getName(), next.getComponent().getClassName());
        assertTrue(later.isFinishing());
        assertNull(later.getWindow().getDecorView().findViewById(R.id.tv_content));
        assertEquals("หน้าแรก", text(start(MainActivity30.class, next).getWindow().getDecorView(), R.id.tv_1));
    }
}
