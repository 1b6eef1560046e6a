/*
 * Maps mobile network subtypes to NetworkType through a shadowed ConnectivityManager. It checks
 * the detection methods that fetch the connectivity service themselves, and which HTTP status
 * codes count as redirects.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.placeholder.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/** Network type, connection and redirect codes. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    /**
     * Registers a connected, active mobile network of the given subtype on the shadow, and returns
     * the manager for getMobileNetType to read.
     */
    private static ConnectivityManager onMobile(int subtype) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED));
        return manager;
    }

    @Test
    public void mobileSubtypesMapToTheirGeneration() {
        // LTE maps to 4G, UMTS to 3G, GSM to 2G, and an unknown subtype to UNKNOWN.
        assertEquals(NetworkType.NET_4G, NetworkUtil.getMobileNetType(onMobile(TelephonyManager.NETWORK_TYPE_LTE)));
        assertEquals(NetworkType.NET_3G, NetworkUtil.getMobileNetType(onMobile(TelephonyManager.NETWORK_TYPE_UMTS)));
        assertEquals(NetworkType.NET_2G, NetworkUtil.getMobileNetType(onMobile(TelephonyManager.NETWORK_TYPE_GSM)));
        assertEquals(NetworkType.UNKNOWN, NetworkUtil.getMobileNetType(onMobile(TelephonyManager.NETWORK_TYPE_UNKNOWN)));
    }

    @Test
    public void hiddenServiceNameLeavesTypeUnknownAndNotConnected() {
        // An LTE network is active here, so the UNKNOWN and not-connected results below come from
        // how these methods get the service, not from a missing network.
        onMobile(TelephonyManager.NETWORK_TYPE_LTE);
        // the connectivity service is asked for under a hidden name, which no service answers
        assertEquals(NetworkType.UNKNOWN, NetworkUtil.detectNetType());
        assertEquals(NetworkType.UNKNOWN, NetworkUtil.currentNetType());
        assertFalse(NetworkUtil.isNetworkConnected());
    }

    @Test
    public void redirectCodes() {
        // Only 301, 302 and 303 count; 304 and 307 do not.
        assertTrue(NetworkUtil.isRedirectCode(301));
        assertTrue(NetworkUtil.isRedirectCode(302));
        assertTrue(NetworkUtil.isRedirectCode(303));
        assertFalse(NetworkUtil.isRedirectCode(304));
        assertFalse(NetworkUtil.isRedirectCode(307));
    }
}
