/*
 * Checks that constructing an AdCacheManager registers it on the default EventBus with a
 * subscriber for ReportEvent.
 */
package download;

import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download manager subscribes to download report events when created. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {
    @Test
    public void subscribesToDownloadEventsWhenCreated() {
        AdCacheManager manager = new AdCacheManager(RuntimeEnvironment.getApplication());
        try {
            assertTrue(EventBus.getDefault().isRegistered(manager));
            assertTrue(EventBus.getDefault().hasSubscriberForEvent(ReportEvent.class));
        } finally {
            // The default bus is process-wide, so unregistering keeps this manager from staying
            // subscribed into later tests.
            EventBus.getDefault().unregister(manager);
        }
    }
}
