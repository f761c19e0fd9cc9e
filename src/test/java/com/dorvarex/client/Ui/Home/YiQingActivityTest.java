/*
 * Runs YiQingActivity against the BackendServer from ServerTestBase. It checks the list of sites
 * the screen loads, the dial and navigation intents its rows start, and the toast it shows when
 * the server is down. The open helper builds the screen and waits until its loading view is gone,
 * so every assertion sees the handled reply. The text and withText helpers read views from a list
 * row or from a dialog whose ids are not known here.
 */
package com.dorvarex.client.Ui.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.KeyParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YiQingActivityTest extends ServerTestBase {

    /**
     * The loading view is hidden once the reply has been handled. The extra 50 ms of main-looper
     * time then lets work the screen queued with a short delay run before the rows are read.
     */
    private YiQingActivity open() throws InterruptedException {
        YiQingActivity activity = Robolectric.buildActivity(YiQingActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view in the tree that shows this text. */
    private static View withText(View view, String text) {
        // The search is depth-first: the root is checked before its children, and the children in
        // index order, so the first match in that order wins. It returns null when no TextView in
        // the tree shows exactly this text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sitesOfTheCityDialAfterConfirmingAndNavigate() throws Exception {
        // The city id is written to the load_cache preferences before the screen starts, so the
        // request is made for city 9, for which the test expects two sites.
        RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE).edit()
                .putString("CITY_ID", "9").commit();
        YiQingActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("曼谷核酸检测中心 Bangkok Test Centre", text(first, R.id.tv_name));
        assertEquals("฿1,200", text(first, R.id.tv_price));
        assertEquals("Rama IV Rd, Pathum Wan, Bangkok", text(first, R.id.tv_address));

        // The call button first shows a confirm dialog that holds the number. Only pressing the
        // confirm button starts an ACTION_DIAL intent with a tel: URI.
        first.findViewById(R.id.rl_call).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, withText(confirm, "022345678").getVisibility());
        withText(confirm, "确认").performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:022345678", dial.getDataString());

        // The go button starts a navigation intent for the site's coordinates, aimed at the Google
        // Maps package.
        first.findViewById(R.id.rl_go).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.navigation:q=13.7308,100.5368&mode=l", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getPackage());
    }

    @Test
    public void unreachableServerGetsTheNetworkMessage() throws Exception {
        // Stopping the server before the screen opens makes the request fail, and the screen
        // reports that with the KeyParams.NotWork toast. open still returns here because the
        // loading view is hidden on failure as well.
        server.stop();
        open();
        assertEquals(KeyParams.NotWork, ShadowToast.getTextOfLatestToast());
    }
}
