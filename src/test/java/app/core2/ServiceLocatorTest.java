/*
 * Uses reflection over ServiceLocator's public fields to check that each holds a non-null proxy
 * whose first interface is the field's declared type. It then looks up two services under key 0
 * and checks their classes.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.AnalyticsServiceImpl;
import app.callbacks.ShutdownListener;
import app.callbacks.Tracker;
import sdk.analytics.ModuleService;

/**
 * One proxy per service interface. The registries the Application registers
 * (com.midetra.ModuleRegistry, com.minelia.PluginRegistry) serve their services under key 0.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void proxiesExistAndTheApplicationsRegistriesServeTheirServices() throws Exception {
        for (Field field : ServiceLocator.class.getFields()) {
            // get(null) reads the field as a static, which is how each proxy is reached here.
            Object proxy = field.get(null);
            assertNotNull(field.getName(), proxy);
            // Only the proxy's first interface is compared with the field type.
            assertEquals(field.getType(), proxy.getClass().getInterfaces()[0]);
        }

        assertTrue(ServiceLocator.get(0, ShutdownListener.class) instanceof ModuleService);
        assertTrue(ServiceLocator.get(0, Tracker.class) instanceof AnalyticsServiceImpl);
    }
}
