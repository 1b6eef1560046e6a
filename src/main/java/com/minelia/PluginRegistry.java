/*
 * Implements ScopedCache with a static map from interface class to a SparseArray of
 * implementations. The map is filled once, during class initialization, with an
 * AnalyticsServiceImpl at key 0 under Tracker.
 */
package com.minelia;

import app.analytics.AnalyticsServiceImpl;
import app.callbacks.Tracker;
import app.core2.ScopedCache;

import android.support.util.T9Yec;
import android.util.SparseArray;

import java.util.HashMap;

public final class PluginRegistry implements ScopedCache {
    private static final HashMap<Class, SparseArray<Object>> serviceMap;

    static {
        T9Yec.classes2Init0(276);
        serviceMap = new HashMap<>();
        final SparseArray<Object> yearServiceImplMap = new SparseArray<>();
        yearServiceImplMap.put(0, new AnalyticsServiceImpl());
        serviceMap.put(Tracker.class, yearServiceImplMap);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCache() {
        // Returns the shared static map itself, so every instance sees the same entries.
        return serviceMap;
    }

    @Override
    public native HashMap<Class, SparseArray<Object>> o0oooo();
}
