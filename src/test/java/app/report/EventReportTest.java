/*
 * Builds an event report for the Robolectric application with level 2, event id e9, count "3" and
 * OAID "oaid-1", parses its toString() back as JSON, and checks the runner, mainapp, device and
 * top-level event sections. The shadow ConnectivityManager is first given a connected Wi-Fi
 * network, so the device section's iswifi flag can be asserted true.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The event report JSON of runner, host app, device (on Wi-Fi) and event. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @Test
    public void reportJsonHoldsRunnerAppDeviceAndEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The active network is set before the report is built and serialized, and iswifi is
        // asserted true from this connected Wi-Fi info.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));

        JSONObject json = new JSONObject(new EventReport(app, 2, "e9", "3", "oaid-1").toString());

        assertEquals(2, json.getInt("level"));
        assertEquals("HD_SDK", json.getJSONObject("runner").getString("id"));
        JSONObject mainapp = json.getJSONObject("mainapp");
        assertEquals(app.getPackageName(), mainapp.getString("pkg"));
        assertEquals("HD_A1019", mainapp.getString("channel"));
        JSONObject device = json.getJSONObject("device");
        assertEquals(Build.VERSION.SDK_INT, device.getInt("andver"));
        assertEquals("oaid-1", device.getString("oaid"));
        assertTrue(device.getBoolean("iswifi"));
        assertEquals("e9", json.getString("eid"));
        // assertEquals compares with Object equality, so ecnt must stay the string "3" in the
        // JSON, not the number 3.
        assertEquals("3", json.get("ecnt"));
        // etime is only checked to be positive, so any nonzero time passes.
        assertTrue(json.getLong("etime") > 0);
    }
}
