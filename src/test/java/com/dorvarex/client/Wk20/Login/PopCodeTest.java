/*
 * Shows the code-input popup over a plain activity's decor view and checks that it is showing,
 * spans the full height and holds exactly one EditText, then that dissMiss hides it. codeBoxes
 * counts EditText views by walking the popup's view tree depth first.
 */
package com.dorvarex.client.Wk20.Login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the build shows the code-input popup, so a plain activity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class PopCodeTest {

    private static int codeBoxes(View view) {
        // The view counts itself before its children, so an EditText that is also a ViewGroup
        // would be counted along with any EditText children.
        int count = view instanceof EditText ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += codeBoxes(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    @Test
    public void showsTheCodeBoxOverTheScreenUntilDismissed() {
        View anchor = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        pop_code code = new pop_code(anchor.getContext());
        code.show(anchor);
        // The popup is found through the application shadow, which records the most recently shown
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getHeight());
        assertEquals(1, codeBoxes(popup.getContentView()));
        code.dissMiss();
        assertFalse(popup.isShowing());
    }
}
