package com.vivo.mobilead.util;

import android.content.Context;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

/**
 * The location service's state for the ad permission code: off, its enabled providers, and the
 * last permission state seen (5 granted, 6 refused) with whether it changed since reported.
 */
public class LocationUtils {
    public static volatile int state;
    public static volatile boolean stateChanged;

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isServiceDisabled(Context context) {
        LocationManager manager = manager(context);
        return manager == null || !manager.isLocationEnabled();
    }

    public static List<String> getProviders(Context context) {
        LocationManager manager = manager(context);
        return manager == null ? Collections.<String>emptyList() : manager.getProviders(true);
    }
}
