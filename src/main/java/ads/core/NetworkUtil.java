package ads.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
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
    public static final boolean isPreNougat;
    public static volatile NetworkType cachedNetType;

    public static volatile boolean useOverride = false;
    public static volatile int retryCount = 2;

    public static volatile String secondaryPatternSource = "";
    public static volatile String primaryPatternSource = "";

    public static volatile Pattern primaryPattern = Pattern.compile(NetworkUtil.primaryPatternSource, 2);
    public static volatile Pattern secondaryPattern = Pattern.compile(NetworkUtil.secondaryPatternSource, 2);

    static {
        isPreNougat = (Build.VERSION.SDK_INT < 24);
        if (!isPreNougat && AppEnv.getInstance().ensureInitialized()) {
            // From Android 7 the type is kept up to date by a callback.
            cachedNetType = detectNetType();
            ConnectivityManager manager = (ConnectivityManager) AppEnv.getInstance().getContext()
                    .getSystemService(StringDecoder.decryptString(new byte[]{}, 218));
            if (manager != null) {
                manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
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
        if (c == null) {
            return null;
        }

        AppEnv.getInstance().ensureInitialized();
        StringDecoder.decryptString(new byte[]{}, 48);
        throw null;
    }

    public static NetworkType detectNetType() {
        try {
            final Context ctx = AppEnv.getInstance().getContext();
            final ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(StringDecoder.decryptString(new byte[]{}, 255));
            NetworkInfo info = null;
            info = manager.getActiveNetworkInfo();

            if (info == null) {
                return NetworkType.UNKNOWN;
            }
            switch (info.getType()) {
                case 0: {
                    final NetworkType mobileNetType = getMobileNetType(manager);
                    return mobileNetType;
                }
                case 1: {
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

    public static boolean isNetworkConnected() {
        final Context ctx = AppEnv.getInstance().getContext();
        boolean retVal = false;
        try {
            final ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(StringDecoderB.decryptString(new byte[]{}, 235));
            if (manager != null) {
                final NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    final NetworkInfo.State state = activeNetworkInfo.getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        retVal = true;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return retVal;
    }

    public static boolean isRedirectCode(final int n) {
        return n == 302 || n == 301 || n == 303;
    }

    public static HttpURLConnection openConnection(HttpURLConnection c) throws IOException {
        return openConnectionOnNetwork(c, null);
    }

    // Maps the mobile network subtype to a 2G/3G/4G class
    public static NetworkType getMobileNetType(final ConnectivityManager connectivityManager) {
        AppEnv.getInstance().isTestMode();
        NetworkInfo activeNetworkInfo = null;
        int n = 0;
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                n = activeNetworkInfo.getSubtype();
            }
        } catch (Throwable t) {
        }
        switch (n) {
            case 1:
            case 2:
            case 16: {
                return NetworkType.NET_2G;
            }
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 17: {
                return NetworkType.NET_3G;
            }
            case 13:
            case 15:
            case 18:
            case 19:
            case 20: {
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
        return (Pair<HttpURLConnection, Boolean>)gdtadv.getobjresult(437, 1, c, u);
    }
}
