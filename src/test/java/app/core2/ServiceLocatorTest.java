package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.ActivityHandler;
import app.callbacks.ShutdownListener;

/** I22: one proxy per service interface; a call reaches the implementations a registry lists. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void proxiesForwardToRegisteredImplementations() throws Exception {
        for (Field field : ServiceLocator.class.getFields()) {
            Object proxy = field.get(null);
            assertNotNull(field.getName(), proxy);
            assertEquals(field.getType(), proxy.getClass().getInterfaces()[0]);
        }

        List<String> calls = new ArrayList<>();
        SparseArray<Object> impls = new SparseArray<>();
        impls.put(0, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ActivityHandler.class},
                (proxy, method, args) -> calls.add(method.getName())));
        HashMap<Class, SparseArray<Object>> map = new HashMap<>();
        map.put(ActivityHandler.class, impls);
        ScopedCache registry = () -> map;
        StatsReporter.INSTANCE.register(registry);
        try {
            ServiceLocator.downloadQueue.onResume((Activity) null);
            ServiceLocator.sessionStore.toString();
        } finally {
            StatsReporter.INSTANCE.registries.remove(registry);
        }
        ServiceLocator.downloadQueue.onPause(null);

        assertEquals(List.of("onResume"), calls);
        // the registries the Application registered serve their services
        assertTrue(ServiceLocator.get(0, ShutdownListener.class) instanceof ShutdownListener);
    }
}
