/*
 * Base for screen tests that records every activity it starts so each can be closed after the
 * test. It also offers helpers to place the device at a GPS fix, log in user 1 on the server, read
 * the next launched screen and read a TextView's text. The login and the screens share the
 * "load_cache" preferences file.
 */
package com.dorvarex.client.Wk30;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.client.ServerTestBase;
import com.dorvarex.client.Util.AppApi;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Screens started the way their callers start them, the device's position and a logged-in user. */
public abstract class ScreenTestBase extends ServerTestBase {
    /**
     * The controllers started during this test, in start order, which closeScreens walks; JUnit
     * builds a new test instance per test, so it begins empty each time.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // first loads have been started when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Closed screens stop hearing the events of the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            // Each screen goes through pause, stop and destroy in the order it was started.
            controller.pause().stop().destroy();
        }
    }

    protected static SharedPreferences prefs() {
        // The same private "load_cache" file that logIn writes the token to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("load_cache", Context.MODE_PRIVATE);
    }

    /** The device may be located and stands at lat/lng. */
    protected static void deviceAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Without the fine-location grant the app may refuse to read the position set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is stamped with the current time so it is fresh rather than dated at zero.
        location.setTime(System.currentTimeMillis());
        // Only the GPS provider gets this last known location; other providers keep whatever they
        // had.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Logged in as the stand-in's user 1, stored the way LoginActivity30 stores it. */
    protected void logIn() {
        // The server maps the token to user id "1"; the preferences and AppApi.token below carry
        // the same token.
        server.map("account_tokens").put("token-1", "1");
        // commit() writes synchronously, so a screen started right after already reads the token.
        prefs().edit().putString("token", "token-1").commit();
        AppApi.token = "token-1";
    }

    /** The next screen the activity started, past the permission requests. */
    protected static Intent nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Every intent with no component and an action other than VIEW is consumed and skipped;
        // the loop ends at the first explicit or VIEW intent, or at null when none are left.
        while (intent != null && intent.getComponent() == null && !Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    protected static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searches the whole window through its decor view, so ids in any part of the screen are
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }
}
