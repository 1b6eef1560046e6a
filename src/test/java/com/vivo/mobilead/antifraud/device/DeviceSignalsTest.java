/*
 * Checks the device signal readers against what the Robolectric application context holds. The
 * first test sends a sticky broadcast with three integer extras and compares the map
 * StickyBroadcastExtras builds. That map has five entries: three carry the sent values 4, 2 and
 * 310, and two more hold 100 and 0. The cell test grants a permission by editing the app's package
 * info and expects a single key. The last test shows that readers whose names are hidden strings
 * return empty results.
 */
package com.vivo.mobilead.antifraud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.antifraud.deviceid.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoderB;
import crypto.StringCipher;
import crypto.StringDecoder;

/** The device signals the app's context gives. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSignalsTest {

    @Test
    public void stickyBroadcastExtrasAreRead() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is sent as sticky, so it stays available to a later lookup of its action.
        app.sendStickyBroadcast(new Intent(StringCipher.decrypt(new byte[]{}, 86))
                .putExtra(StringCipher.decrypt(new byte[]{}, 139), 4)
                .putExtra(StringDecoder.decryptString(new byte[]{}, 131), 2)
                .putExtra(StringDecoder.decryptString(new byte[]{}, 107), 310));

        Map<String, Integer> expected = new HashMap<String, Integer>();
        expected.put(StringCipher.decrypt(new byte[]{}, 109), 4);
        expected.put(StringDecoder.decryptString(new byte[]{}, 227), 2);
        expected.put(StringCipher.decrypt(new byte[]{}, 96), 100);
        expected.put(StringDecoder.decryptString(new byte[]{}, 134), 310);
        expected.put(StringDecoder.decryptString(new byte[]{}, 150), 0);
        // Map equality compares the entries regardless of order.
        assertEquals(expected, StickyBroadcastExtras.getStickyExtras());
    }

    @Test
    public void cellInfoIsEmptyWithoutPermissionAndAFailureMarkWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Before any permission is granted, the collector returns an empty map.
        assertTrue(new CellInfoCollector().getCellInfo().isEmpty());

        // The mutable package info lets the test change the app's own requested permissions in
        // place.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[]{StringDecoderB.decryptString(new byte[]{}, 86)};
        // The flags array runs parallel to the permissions array, so entry 0 is granted.
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        // the location's names are hidden strings, so the collector records its failure value's key
        assertEquals(Collections.singleton(StringDecoder.decryptString(new byte[]{}, 199)),
                new CellInfoCollector().getCellInfo().keySet());
    }

    @Test
    public void signalsNamedByHiddenStringsComeBackEmpty() {
        assertTrue(SensorInfoReader.getSensorInfos().isEmpty());
        assertTrue(SystemPropertyReader.readSystemProperties().isEmpty());
        assertTrue(ReflectionInfo.getStaticFieldValues(true).isEmpty());
        DeviceInfo device = new DeviceInfo();
        UidInfoReader.reportUidInfo(device);
        // reportUidInfo adds no uidName to the device JSON.
        assertFalse(device.toJsonObject().has("uidName"));
    }
}
