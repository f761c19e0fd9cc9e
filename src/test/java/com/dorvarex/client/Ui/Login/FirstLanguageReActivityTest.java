/*
 * Starts FirstLanguageReActivity with no extras. It checks that each of three language names
 * appears exactly once in its window and that the screen does not finish itself.
 */
package com.dorvarex.client.Ui.Login;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Nothing in the build opens it; it starts from its manifest entry and only shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class FirstLanguageReActivityTest {

    @Test
    public void showsTheLanguagesAndStaysOpen() {
        FirstLanguageReActivity activity = Robolectric.buildActivity(FirstLanguageReActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        for (String name : new String[]{"简体中文", "ภาษาไทย", "English"}) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches without regard to case and by substring, so a count of
            // one also means no other view's text contains the name.
            root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(name, 1, found.size());
        }
        assertFalse(activity.isFinishing());
    }
}
