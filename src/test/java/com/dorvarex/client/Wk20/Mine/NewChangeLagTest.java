/*
 * A Robolectric test of the language screen. Tapping English stores "en" under "language" in
 * load_cache, sets AppApi.Language and the activity's locale, and closes the screen; no "lang_new"
 * key is written. A second pick of English, while the app is already in English, writes nothing
 * and still closes the screen. The static language field and the JVM default locale outlive a
 * test, so they are restored after each one.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewChangeLagTest {
    /**
     * Captured when the test instance is created, before the tap changes the default locale.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void keepTheLanguage() {
        // AppApi.Language is static, so without this reset the next test would start in English.
        AppApi.Language = "";
        Locale.setDefault(locale);
    }

    @Test
    public void onlyANewLanguageIsStoredUnderItsOwnKey() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE);
        NewChangeLag activity = Robolectric.buildActivity(NewChangeLag.class).setup().get();
        activity.findViewById(R.id.ll_eng).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("en", prefs.getString("language", ""));
        assertEquals("en", AppApi.Language);
        assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertFalse(prefs.contains("lang_new"));

        // English again changes nothing, and the screen still closes
        prefs.edit().remove("language").commit();
        NewChangeLag again = Robolectric.buildActivity(NewChangeLag.class).setup().get();
        again.findViewById(R.id.ll_eng).performClick();
        assertTrue(again.isFinishing());
        // AppApi.Language is still "en", so choosing English again does not write the key.
        assertFalse(prefs.contains("language"));
    }
}
