/*
 * Stand-in for HMS location's fused client (see LocationServices.java). There is no location service
 * here: when the system properties "stub.lat" and "stub.lng" are both set, the request succeeds and
 * the callback gets that fix once on the given looper (the position never moves, so there are no
 * further updates); otherwise the request fails, as it does on a device without the service.
 */
package com.huawei.hms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {
    FusedLocationProviderClient() {
    }

    /**
     * The request's priority and update count are ignored here, unlike the real client, which
     * honours them.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        String lat = System.getProperty("stub.lat");
        String lng = System.getProperty("stub.lng");
        if (lat == null || lng == null) {
            return new DoneTask(new IllegalStateException("location service not available"));
        }
        final Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.setTime(System.currentTimeMillis());
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLocationResult(new LocationResult(location));
            }
        });
        return new DoneTask(null);
    }

    /** A finished task; listeners run on the main thread. */
    private static class DoneTask extends Task<Void> {
        private final Exception failure;
        private final Handler main = new Handler(Looper.getMainLooper());

        DoneTask(Exception failure) {
            this.failure = failure;
        }

        @Override
        public Task<Void> addOnSuccessListener(final OnSuccessListener<Void> listener) {
            if (failure == null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(null);
                    }
                });
            }
            return this;
        }

        @Override
        public Task<Void> addOnFailureListener(final OnFailureListener listener) {
            if (failure != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(failure);
                    }
                });
            }
            return this;
        }
    }
}
