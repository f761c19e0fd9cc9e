package com.dorvarex.client.Wk30.Util30;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device position from Android's LocationManager (GPS and network providers). A position is
 * handed out as a list of two strings, latitude first and longitude second.
 */
public class LocationTool {
    /**
     * Order matters on ties: latest() keeps the earlier candidate when two fixes have the same
     * time.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static LocationTool instance;
    /**
     * Written by listeners on the main looper; read by latest() as its first candidate.
     */
    private Location lastLocation;

    public static synchronized LocationTool getInstance() {
        if (instance == null) {
            instance = new LocationTool();
        }
        return instance;
    }

    public interface GetLocation {
        void setLocation(List<String> list);
    }

    private final LocationListener keepListener = new SimpleListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
        }
    };

    /** Starts listening for fixes; each one becomes the latest position. */
    public void startLocaton(Activity activity) {
        LocationManager manager = manager(activity);
        if (manager == null) {
            return;
        }
        for (String provider : PROVIDERS) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    // Updates come at most every 60 000 ms (60 s) and only after a move of 50 m.
                    manager.requestLocationUpdates(provider, 60 * 1000L, 50f, keepListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission or no such provider: nothing to listen to.
            }
        }
    }

    /** The latest position as [lat, lng], or null when there is none. */
    public List<String> getLocation(Context context) {
        Location location = latest(context);
        // Null when there is no fix from the listeners and no provider has a last known one,
        // including when permission is missing.
        return location == null ? null : toList(location);
    }

    /**
     * Hands the latest position to the callback at once; without one, the first new fix from any
     * provider is handed over when it comes.
     */
    public void getLocation(Context context, final GetLocation callback) {
        Location location = latest(context);
        if (location != null) {
            // The callback may run before this method returns, or later on the main thread.
            callback.setLocation(toList(location));
            return;
        }
        final LocationManager manager = manager(context);
        if (manager == null) {
            // Without a manager or an enabled provider, the callback is never called.
            return;
        }
        LocationListener once = new SimpleListener() {
            private boolean done;

            @Override
            public void onLocationChanged(Location location) {
                // One listener is registered with both providers, so this removes all of its
                // updates; done drops a second fix that was already queued.
                manager.removeUpdates(this);
                if (done) {
                    return;
                }
                done = true;
                lastLocation = location;
                callback.setLocation(toList(location));
            }
        };
        for (String provider : PROVIDERS) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    // No time or distance limit, so the first fix arrives as soon as possible.
                    manager.requestLocationUpdates(provider, 0L, 0f, once, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission or no such provider.
            }
        }
    }

    private Location latest(Context context) {
        LocationManager manager = manager(context);
        Location best = lastLocation;
        if (manager == null) {
            return best;
        }
        for (String provider : PROVIDERS) {
            try {
                Location known = manager.getLastKnownLocation(provider);
                // The newest fix by time wins; on equal times the earlier candidate is kept, in
                // the order lastLocation, GPS, network.
                if (known != null && (best == null || known.getTime() > best.getTime())) {
                    best = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission or no such provider.
            }
        }
        return best;
    }

    private static LocationManager manager(Context context) {
        // Uses the application context so the singleton never holds an activity.
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static List<String> toList(Location location) {
        List<String> list = new ArrayList<>();
        // Latitude first, then longitude, each as String.valueOf of a double, e.g. "13.75".
        list.add(String.valueOf(location.getLatitude()));
        list.add(String.valueOf(location.getLongitude()));
        return list;
    }

    /** A LocationListener that ignores the provider and status callbacks. */
    private abstract static class SimpleListener implements LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
