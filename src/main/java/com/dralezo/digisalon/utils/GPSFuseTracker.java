/*
 * Starts and stops location listening for one callback. Each start first clears the previous run.
 * It then registers this listener on each enabled non-passive provider with the main looper, and
 * posts the newest last known fix. The tracking flag gates deliver, so fixes that arrive after a
 * stop, or while a start is failing, are dropped. Stop clears the flag, the pending post and every
 * registration.
 */
package com.dralezo.digisalon.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Current-location tracker. It listens to every enabled location provider (GPS, network, fused
 * where the device has it) through the LocationManager and hands each fix to the callback on the
 * main thread until stopLocationUpdates(). A fresh start also hands over the newest last known
 * fix at once. When no provider is on (location off) or the location permission is missing,
 * onLocationSettingFailure() is called instead.
 */
public class GPSFuseTracker implements LocationListener {

    private static final String TAG = "GPSFuseTracker";
    /**
     * Each provider sends at most one fix per 5000 ms. A distance of 0 means movement size filters
     * nothing.
     */
    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 0;

    public interface iLocationCallback {
        void onLocationUpdate(Location location) throws IOException;

        void onLocationSettingFailure();
    }

    private final LocationManager locationManager;
    private final iLocationCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set true only after every provider has been registered; deliver reads it.
     */
    private boolean tracking;

    public GPSFuseTracker(Context context, iLocationCallback callback) {
        this.locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    public void startLocationUpdates() {
        // Calling stop first means a repeated start leaves no duplicate registration or stale
        // posted fix.
        stopLocationUpdates();

        List<String> providers = new ArrayList<>();
        if (locationManager != null) {
            for (String provider : locationManager.getProviders(true)) {
                // The passive provider only relays fixes that other requests produce, so it is
                // skipped.
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    providers.add(provider);
                }
            }
        }
        // Also reached when the system returned no LocationManager.
        if (providers.isEmpty()) {
            callback.onLocationSettingFailure();
            return;
        }

        Location lastKnown = null;
        try {
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this,
                        Looper.getMainLooper());
                Location location = locationManager.getLastKnownLocation(provider);
                // The newest fix by time wins: a gps fix at 1000 and a network fix at 3000 picks
                // network. On equal times the first provider keeps it.
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "startLocationUpdates: no location permission", e);
            // Undoes any providers that registered before the exception. tracking stays false.
            locationManager.removeUpdates(this);
            callback.onLocationSettingFailure();
            return;
        }
        tracking = true;

        if (lastKnown != null) {
            final Location location = lastKnown;
            // Posted rather than called, so the first fix reaches the callback on the main thread
            // after start has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(location);
                }
            });
        }
    }

    public void stopLocationUpdates() {
        tracking = false;
        // A null token removes every pending post, including a last known fix not yet delivered.
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    private void deliver(Location location) {
        if (!tracking) {
            return;
        }
        try {
            callback.onLocationUpdate(location);
        } catch (IOException e) {
            Log.e(TAG, "onLocationUpdate", e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        deliver(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Providers switched on after start are not added, because the provider list is fixed at
     * start.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
