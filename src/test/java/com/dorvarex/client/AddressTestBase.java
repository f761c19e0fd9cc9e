/*
 * Gives the address-screen tests shared setup and helpers on top of ServerTestBase. Before each
 * test, DialogX is initialised on the test application. Screens opened through screen or start are
 * recorded and destroyed after the test, and the static AppApi token is reset to "". The static
 * helpers read and write the app's "load_cache" preferences, lay out a RecyclerView to reach a
 * row, read and type text by view id, and find and click a labelled view in the latest dialog.
 */
package com.dorvarex.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Util.AppApi;
import com.kongzue.dialogx.DialogX;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/** The address screens' tests: screens started here are closed after the test, so none keeps its EventBus subscription. */
public abstract class AddressTestBase extends ServerTestBase {
    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's
     * screens, in start order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void dialogs() {
        // the app's dialogs (DialogX) show on the activity on top; BaseApplication does not init it yet
        DialogX.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            // Destroying each started screen runs its teardown before the next test begins.
            controller.destroy();
        }
        // Reset because AppApi.token is static and would otherwise carry a signed-in token into
        // the next test.
        AppApi.token = "";
    }

    protected <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready on
        // return.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    protected <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come as name, value pairs, and a trailing name with no value is ignored; for
        // example, ("id", "3", "x") puts only id.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(type, intent);
    }

    public static void pref(String key, String value) {
        // commit writes synchronously, so the value is stored before the screen under test reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String stored(String key) {
        // Returns "" for a key that was never stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).getString(key, "");
    }

    /** The row at position after a layout pass of the list, or null when it has no such row. */
    public static View row(RecyclerView list, int position) {
        // The list binds rows only in a layout pass, so it is measured and laid out at a fixed
        // 1080 by 4000 first; rows beyond that height get no holder and give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The shown text view with that text under root, or null. */
    public static View find(View root, String label) {
        // Depth-first: a TextView is checked before its children, and the first match in child
        // order wins.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button of the latest dialog that shows the text. */
    public static void clickInDialog(String label) {
        // Searches only the latest dialog's decor view; a missing label fails the test, with the
        // label as the message.
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
    }
}
