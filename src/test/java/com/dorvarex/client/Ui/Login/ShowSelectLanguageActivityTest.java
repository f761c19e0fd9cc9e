/*
 * Opens ShowSelectLanguageActivity the way the shell's me tab would, with English stored, and then
 * picks Thai. It checks that the choice reaches the load_cache preferences, the OkGo LANGUAGE
 * header and the app's locale. It then checks that the back button returns to MainActivity30 on
 * the tab at position 3.
 */
package com.dorvarex.client.Ui.Login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.LanguageUtil;
import com.dorvarex.client.Wk30.MainActivity30;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowSelectLanguageActivityTest {

    @Test
    public void pickedLanguageIsStoredAppliedAndTheMeTabComesBack() {
        // With lang_new stored as en, the screen marks tv_now_tow as current on start. Picking
        // Thai here stores th, unlike the thai value the first-run screen stores.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString("lang_new", "en").commit();
        // The markActivity extra tells the screen where back should lead; with MainActivity30 it
        // goes back to the shell.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowSelectLanguageActivity.class).putExtra("markActivity", "MainActivity30");
        ShowSelectLanguageActivity activity = Robolectric.buildActivity(ShowSelectLanguageActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_now_tow).getVisibility());

        activity.findViewById(R.id.rl_three_tai).performClick();
        assertEquals("th", activity.getSharedPreferences("lang_new"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_now_three).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_now_tow).getVisibility());
        assertEquals("th", OkGo.getInstance().getCommonHeaders().headersMap.get("LANGUAGE"));
        // the me tab's language row reads the app's language
        assertEquals("ไทย", LanguageUtil.getCurrentLocaleToSting(RuntimeEnvironment.getApplication()));

        activity.findViewById(R.id.iv_back).performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity30.class.getName(), back.getComponent().getClassName());
        // Position 3 selects the me tab. Together, CLEAR_TOP and SINGLE_TOP bring an already
        // running shell to the front instead of stacking a new one.
        assertEquals(3, back.getIntExtra("position", 0));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertTrue(activity.isFinishing());
    }
}
