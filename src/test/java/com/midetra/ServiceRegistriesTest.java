package com.midetra;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.minelia.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.AnalyticsServiceImpl;
import app.callbacks.ShutdownListener;
import app.callbacks.Tracker;
import app.core2.ScopedCache;

/** The service registries hand out the implementation each one registers for its interface. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRegistriesTest {
    @Test
    public void eachRegistryServesItsImplementationUnderKeyZero() {
        ScopedCache modules = new ModuleRegistry();
        SparseArray<Object> shutdown = modules.getCache().get(ShutdownListener.class);
        assertTrue(shutdown.get(0) instanceof ShutdownListener);
        // Every instance of a registry reads the same class-wide map.
        assertSame(shutdown, new ModuleRegistry().getCache().get(ShutdownListener.class));

        SparseArray<Object> trackers = new PluginRegistry().getCache().get(Tracker.class);
        assertTrue(trackers.get(0) instanceof AnalyticsServiceImpl);
    }
}
