/*
 * Checks how PayReporter.reportData and DeviceInfoCollector.fillDeviceIds fill a map on
 * Robolectric's application. The expected keys are looked up through sd and sb, which decrypt them
 * with StringDecoder and StringDecoderB respectively.
 */
package com.vivo.unionsdk.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.preference.PreferenceManager;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** A report is filled with the device, app and account fields before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class PayReporterTest {
    private static String sd(int key) {
        return StringDecoder.decryptString(new byte[]{}, key);
    }

    private static String sb(int key) {
        return StringDecoderB.decryptString(new byte[]{}, key);
    }

    @Test
    public void reportIsFilledWithDeviceAppAndAccountFields() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> report = new HashMap<>();
        report.put("event", "login");

        // Fields already in the map are kept. The 0 is stored as the string "0", and the player
        // name and id are stored unchanged under their own keys.
        PayReporter.reportData(report, app, 0, app.getPackageName(), "player-name", "player-id", true);

        assertEquals("login", report.get("event"));
        assertEquals(Build.MODEL, report.get(sb(119)));
        // The expected id comes from the collector singleton itself, so the test accepts whatever
        // id this device yields rather than a fixed value.
        String uniqueId = DeviceInfoCollector.getInstance(app).getUniqueId();
        assertNotNull(uniqueId);
        assertEquals(uniqueId, report.get(sd(163)));
        assertEquals(app.getPackageName(), report.get(sd(242)));
        assertEquals("0", report.get(sb(111)));
        assertEquals("player-name", report.get(sb(72)));
        assertEquals("player-id", report.get(sd(193)));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), report.get(sd(106)));
        // Only the key's presence is checked, not its value.
        assertTrue(report.containsKey(sd(203)));
    }

    @Test
    public void imeiIsNeverSentFromAndroidQEvenWhenThePrefAllowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The pref is set to allow the IMEI. commit writes it synchronously, so fillDeviceIds sees
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(sb(160), true).commit();
        HashMap<String, String> ids = new HashMap<>();

        DeviceInfoCollector.fillDeviceIds(ids, app);

        assertFalse(ids.containsKey(sd(171)));
        // no id provider on this device: the ids go out empty
        assertEquals("", ids.get(sb(228)));
    }

    @Test
    public void blockedDeviceIdStopsTheIdFields() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> ids = new HashMap<>();
        // A single preset entry marks the device id as blocked. fillDeviceIds must then add
        // nothing, so the map still has size 1.
        ids.put(sb(178), sd(216));

        DeviceInfoCollector.fillDeviceIds(ids, app);

        assertEquals(1, ids.size());
    }
}
