/*
 * Classifies the active network as Wi-Fi, 2G, 3G, 4G or unknown, and checks connectivity through
 * ConnectivityManager. On Android 7 and later, the static initializer computes the type once and
 * registers a default-network callback that recomputes it on availability or loss, so
 * currentNetType reads the cached field. Earlier versions query the manager on every call. Some
 * connection queries are forwarded to gdtadv under fixed numeric codes.
 */
package ads.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import app.placeholder.NetworkType;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import env.AppEnv;

import yaq.gdtadv;

public class NetworkUtil {
    /**
     * Computed once in the static block and read by currentNetType to choose between the cached
     * and the live path.
     */
    public static final boolean isPreNougat;
    /**
     * Stays null before Nougat, or when the environment fails to initialize; in the latter case
     * currentNetType returns null.
     */
    public static volatile NetworkType cachedNetType;

    public static volatile boolean useOverride = false;
    public static volatile int retryCount = 2;

    public static volatile String secondaryPatternSource = "";
    public static volatile String primaryPatternSource = "";

    /**
     * Compiled at class load from the source fields above. Assigning new source strings later does
     * not change these patterns unless the pattern fields are reassigned too.
     */
    public static volatile Pattern primaryPattern = Pattern.compile(NetworkUtil.primaryPatternSource, Pattern.CASE_INSENSITIVE);
    public static volatile Pattern secondaryPattern = Pattern.compile(NetworkUtil.secondaryPatternSource, Pattern.CASE_INSENSITIVE);

    static {
        isPreNougat = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N);
        // The callback is registered only when the environment initializes; otherwise nothing
        // refreshes cachedNetType.
        if (!isPreNougat && AppEnv.getInstance().ensureInitialized()) {
            // From Android 7 the type is kept up to date by a callback.
            cachedNetType = detectNetType();
            ConnectivityManager manager = (ConnectivityManager) AppEnv.getInstance().getContext()
                    .getSystemService(StringDecoder.decryptString(new byte[]{}, 218));
            if (manager != null) {
                manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // The field is volatile so that this callback's write is visible to
                        // threads calling currentNetType.
                        cachedNetType = detectNetType();
                    }

                    @Override
                    public void onLost(Network network) {
                        cachedNetType = detectNetType();
                    }
                });
            }
        }
    }

    public static void notifyVresult(HttpURLConnection c, URL u) {
        gdtadv.getVresult(435, 1, c, u);
    }

    public static HttpURLConnection openConnectionOnNetwork(HttpURLConnection c, Network n) throws IOException {
        // A null connection returns null before the environment is touched.
        if (c == null) {
            return null;
        }

        AppEnv.getInstance().ensureInitialized();
        StringDecoder.decryptString(new byte[]{}, 48);
        throw null;
    }

    /**
     * Any exception, including a missing context or manager, yields UNKNOWN instead of
     * propagating. Network types other than mobile and Wi-Fi also map to UNKNOWN.
     */
    public static NetworkType detectNetType() {
        try {
            final Context ctx = AppEnv.getInstance().getContext();
            final ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(StringDecoder.decryptString(new byte[]{}, 255));
            NetworkInfo info = manager.getActiveNetworkInfo();

            if (info == null) {
                return NetworkType.UNKNOWN;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    // Mobile connections are refined by subtype, and getMobileNetType queries the
                    // active network again itself.
                    return getMobileNetType(manager);
                }
                case ConnectivityManager.TYPE_WIFI: {
                    return NetworkType.WIFI;
                }
                default: {
                    return NetworkType.UNKNOWN;
                }
            }
        } catch (Exception e) {
            return NetworkType.UNKNOWN;
        }
    }

    /**
     * Returns true only when the active network reports both isConnected() and state CONNECTED.
     * Any Throwable inside the try is swallowed and reported as false.
     */
    public static boolean isNetworkConnected() {
        final Context ctx = AppEnv.getInstance().getContext();
        boolean retVal = false;
        try {
            final ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(StringDecoderB.decryptString(new byte[]{}, 235));
            if (manager != null) {
                final NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    if (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        retVal = true;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return retVal;
    }

    public static boolean isRedirectCode(final int n) {
        // Only 302, 301 and 303 count as redirects; 307 and 308 return false.
        return n == HttpURLConnection.HTTP_MOVED_TEMP || n == HttpURLConnection.HTTP_MOVED_PERM || n == HttpURLConnection.HTTP_SEE_OTHER;
    }

    public static HttpURLConnection openConnection(HttpURLConnection c) throws IOException {
        return openConnectionOnNetwork(c, null);
    }

    // Maps the mobile network subtype to a 2G/3G/4G class
    public static NetworkType getMobileNetType(final ConnectivityManager connectivityManager) {
        AppEnv.getInstance().isTestMode();
        NetworkInfo activeNetworkInfo = null;
        // n stays 0 when there is no active network or the query throws, so it falls to the
        // default branch and yields UNKNOWN.
        int n = 0;
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                n = activeNetworkInfo.getSubtype();
            }
        } catch (Throwable t) {
        }
        switch (n) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM: {
                return NetworkType.NET_2G;
            }
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                return NetworkType.NET_3G;
            }
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19: // NETWORK_TYPE_LTE_CA, hidden from the SDK
            // NR is grouped with 4G, so a 5G subtype is reported as NET_4G.
            case TelephonyManager.NETWORK_TYPE_NR: {
                return NetworkType.NET_4G;
            }
            default: {
                return NetworkType.UNKNOWN;
            }
        }
    }

    public static NetworkType currentNetType() {
        if (NetworkUtil.isPreNougat) {
            return detectNetType();
        }
        return NetworkUtil.cachedNetType;
    }

    public static Pair<HttpURLConnection, Boolean> getConnectionPair(HttpURLConnection c, URL u) {
        // The cast checks only that the result is a Pair. Its element types are unchecked, so a
        // mismatch surfaces where first or second is read.
        return (Pair<HttpURLConnection, Boolean>)gdtadv.getobjresult(437, 1, c, u);
    }
}
