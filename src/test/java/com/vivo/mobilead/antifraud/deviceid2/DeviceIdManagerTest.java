package com.vivo.mobilead.antifraud.deviceid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.FutureTask;

import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;

/** The vendor OAID, asked of the vendor's id service within 150 ms. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    /** The vendor service: transaction 3 replies with the OAID. */
    private static final class OaidService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 3) {
                return false;
            }
            data.enforceInterface(StringDecoder.decryptString(new byte[]{}, 72));
            reply.writeNoException();
            reply.writeString("oaid-2f9c");
            return true;
        }
    }

    @Test
    public void vendorServiceGivesTheOaidAndIsUnbound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer(vendorName(155));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(
                SecondaryStringDecoder.decryptString(new byte[]{}, 190), StringDecoder.decryptString(new byte[]{}, 175)),
                new OaidService());
        DeviceIdManager manager = new DeviceIdManager(app);

        // the service connects on the main thread, so the lookup runs beside it (after the app start's tasks)
        shadowOf(Looper.getMainLooper()).idle();
        FutureTask<String> lookup = new FutureTask<String>(manager::getId);
        new Thread(lookup).start();
        while (!lookup.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        assertEquals("oaid-2f9c", lookup.get());
        assertAllUnbound(app);
    }

    @Test
    public void serviceThatNeverConnectsGivesEmptyAndIsStillUnbound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer(vendorName(155));

        // the main thread waits in getId, so the connection cannot arrive
        assertEquals("", new DeviceIdManager(app).getId());

        assertAllUnbound(app);
    }

    /** Every binding the lookup made (the app start's own request may look up too) is released. */
    private static void assertAllUnbound(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (lookupConnections(shadowOf(app).getBoundServiceConnections()) > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(0, lookupConnections(shadowOf(app).getBoundServiceConnections()));
        assertTrue(lookupConnections(shadowOf(app).getUnboundServiceConnections()) > 0);
    }

    private static int lookupConnections(List<ServiceConnection> connections) {
        while (true) {
            try {
                int count = 0;
                for (ServiceConnection connection : connections) {
                    if (connection.getClass().getEnclosingClass() == ServiceIdProvider.class) {
                        count++;
                    }
                }
                return count;
            } catch (ConcurrentModificationException changed) {
                // the app start's own lookup binds or unbinds on its thread meanwhile: count again
            }
        }
    }

    /** The hidden manufacturer names the lookup compares with. */
    private static String vendorName(int key) {
        return app.crypto.StringDecoder.decryptString(new byte[]{}, key);
    }
}
