/*
 * Decides whether a network can really reach the internet by fetching a configured probe URL and
 * judging the HTTP reply, following redirects and retrying timeouts along the way. Two lazily
 * created instances, typed 1 and 2, each keep their own volatile state, the network id seen at
 * their last probe, and a lock object. startProbe marks an instance running, then runs
 * shouldProbe, which leads to runProbe, openConnection, readProbeResponse and handleRedirect, on
 * the calling thread or on an executor. It then stores the result and network id under the lock
 * and calls notifyAll. awaitPortalCheck starts a probe when needed and waits up to five seconds on
 * that lock for the result.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.TaskExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class ConnectivityProbe {
    // 1 for the primary instance, 2 for the secondary instance
    private int type;
    /**
     * Static accessors like this one let the anonymous Runnable in startProbe reach private
     * members through ConnectivityProbe.this.
     */
    public static int getType(ConnectivityProbe connectivityProbe) {
        return connectivityProbe.type;
    }

    public static boolean checkShouldProbe(ConnectivityProbe connectivityProbe, Context context, int downloadNetworkType) {
        return connectivityProbe.shouldProbe(context, downloadNetworkType);
    }

    /**
     * Monitor guarding the state and ssid updates at the end of a probe; awaitPortalCheck waits on
     * it and the probe task calls notifyAll on it.
     */
    private final Object lock = new Object();
    public static Object getLock(ConnectivityProbe connectivityProbe) {
        return connectivityProbe.lock;
    }

    /**
     * Stays null when the constructor's lookup yields NO_VALUE; shouldProbe then fills it in
     * lazily, and an empty string disables probing for this instance.
     */
    public String probeUrl = null;
    public static final String TAG = StringDecoderB.decrypt(new byte[]{}, 66);
    public static final int STATE_IDLE = 0x00;
    private static final int STATE_NONE = 0x00;
    private static final int STATE_RUNNING = 0x01;
    private static final int STATE_FAILED = 0x02;
    private static final int STATE_SUCCEEDED = 0x03;
    /**
     * 6000 ms, used for both the connect and the read timeout of each probe request.
     */
    private static final int TIMEOUT_MS = 0x1770;
    /**
     * Counts every attempt made in runProbe, redirects included, so a timeout ends the probe once
     * the total reaches three.
     */
    private static final int MAX_RETRIES = 0x03;
    private static final int MAX_MCC_MNC_LENGTH = 0x06;
    /**
     * Regexes matched case-insensitively against a 200 body; only a match makes a 200 count as a
     * reachable network.
     */
    private static final String[] KEYWORD_PATTERNS = {};
    private static final String NO_VALUE = StringDecoder.decryptString(new byte[]{}, 10);
    private static final String CONFIG_KEY = StringDecoderB.decrypt(new byte[]{}, 145);

    /**
     * Prefers the SSID of an active Wi-Fi connection and falls back to the SIM operator digits, so
     * the id changes when the user switches networks.
     */
    private String getNetworkId(Context context) {
        String ssid = getWifiSsid(context);
        if(TextUtils.isEmpty(ssid)) {
            return getMccMnc(context);
        }
        return ssid;
    }

    public static String getNetworkIdFor(ConnectivityProbe connectivityProbe, Context context) {
        return connectivityProbe.getNetworkId(context);
    }

    /**
     * Volatile because startProbe, ensureStarted and awaitPortalCheck read it without holding the
     * lock.
     */
    private volatile int state = STATE_IDLE;

    public static int setState(ConnectivityProbe connectivityProbe, int state) {
        connectivityProbe.state = state;
        return state;
    }
    public static int getState(ConnectivityProbe connectivityProbe) {
        return connectivityProbe.state;
    }

    /**
     * Network id recorded when the last probe finished; awaitPortalCheck compares it with the
     * current id to decide whether a stored failure still applies.
     */
    private String ssid = null;

    public static String setSsid(ConnectivityProbe connectivityProbe, String networkId) {
        connectivityProbe.ssid = networkId;
        return networkId;
    }
    public static String getSsid(ConnectivityProbe connectivityProbe) {
        return connectivityProbe.ssid;
    }



    /**
     * Per-call record for runProbe: the URL to request next, the starting URL used to resolve
     * relative redirects, and how many redirects were followed.
     */
    public static class ProbeState {
        int redirectCount;
        String currentUrl;
        String originalUrl;
        private ProbeState() {
        }
    }


    /**
     * Thrown by handleRedirect only to unwind back to the retry loop in runProbe after currentUrl
     * has been updated.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Upper bound on redirects followed in one probe; once reached, handleRedirect returns and the
     * reply counts as a failure.
     */
    public static final int MAX_REDIRECTS = 0x07;
    private static ConnectivityProbe sInstance;
    private static ConnectivityProbe sSecondaryInstance;

    /**
     * Double-checked creation under the class lock, so concurrent callers get one type 1 instance.
     */
    public static ConnectivityProbe getInstance() {
        if(sInstance == null) {
            synchronized (ConnectivityProbe.class) {
                if(sInstance == null) {
                    sInstance = new ConnectivityProbe(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * Same pattern as getInstance, for the type 2 instance; its type makes shouldProbe skip the
     * Wi-Fi checks.
     */
    public static ConnectivityProbe getSecondaryInstance() {
        if(sSecondaryInstance == null) {
            synchronized (ConnectivityProbe.class) {
                if(sSecondaryInstance == null) {
                    sSecondaryInstance = new ConnectivityProbe(2);
                }
            }
        }
        return sSecondaryInstance;
    }

    private ConnectivityProbe(int type) {
        this.type = type;
        //通过反射动态获取探测的url
        String url = resolveOrDefault(StringDecoderB.decrypt(new byte[]{}, 12), StringDecoderB.decrypt(new byte[]{}, 49));
        // On the default marker probeUrl is left null so shouldProbe will build it from
        // ConfigStore instead.
        if(url.equals(NO_VALUE)) {
        } else {
            probeUrl = url;
        }
    }

    /**
     * Loads a class and a static one-String method by decoded names and invokes it with key; any
     * Throwable, a null result or an empty result yields defaultValue.
     */
    private static String resolveOrDefault(String key, String defaultValue) {
        Class<?> SystemPropertiesClass = null;
        String ret = defaultValue;
        try {
            SystemPropertiesClass = Class.forName(StringDecoder.decryptString(new byte[]{}, 197));
            final String decrypt = StringDecoder.decryptString(new byte[]{}, 87);
            ret = (String) SystemPropertiesClass.getMethod(
                    decrypt,
                    new Class[]{String.class}).invoke(
                    null, new Object[]{key});
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ret == null || ret.length() == 0) {
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * The instance type is passed in as downloadNetworkType, so type 2 goes straight to runProbe
     * while type 1 requires a connected Wi-Fi network.
     */
    private boolean shouldProbe(Context context, int downloadNetworkType) {
        if(probeUrl == null) {
            // Builds the URL only once: a missing config value stores an empty string, which makes
            // every later call return false without consulting ConfigStore again.
            String u = ConfigStore.getInstance().getString(StringDecoder.decryptString(new byte[]{}, 199), null);
            if(u == null) {
                probeUrl = "";
            } else {
                probeUrl = StringDecoder.decryptString(new byte[]{}, 168) + u + StringDecoderB.decrypt(new byte[]{}, 96);
            }
        }

        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        }
        if(downloadNetworkType == 2) {
            return runProbe(downloadNetworkType);
        }
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(StringDecoder.decryptString(new byte[]{}, 58));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Mobile data is never probed for type 1; the next check also rejects no network, a
        // network still connecting, and any non-Wi-Fi type.
        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }

        if (activeNetwork == null
                || activeNetwork.getState() != NetworkInfo.State.CONNECTED   // 必须是connect状态， connecting不可以
                || activeNetwork.getType() != ConnectivityManager.TYPE_WIFI) {
            return false;
        }

        return runProbe(downloadNetworkType);
    }
    /**
     * A connectivity probe request to detect potential hotspots.
     */

    private boolean runProbe(int downloadNetworkType) {
        // Fresh state per probe, so redirect counts and URLs never leak between probes.
        ProbeState state = new ProbeState();
        state.currentUrl = state.originalUrl = probeUrl;
        boolean isNetworkReady = false;
        boolean done = false;
        int attempts = 0;
        // Up to 10 attempts; timeouts end the probe after 3 attempts.
        while (!done && attempts < 10) {
            HttpURLConnection connection = null;
            try {
                connection = openConnection(state.currentUrl, downloadNetworkType);
                // Network still can not be used.
                if (connection == null) {
                    // A null connection from the factory means the network cannot be used at all,
                    // so the probe fails without retrying.
                    return false;
                }
                isNetworkReady = readProbeResponse(state, connection);
                done = true;
            } catch (RedirectException e) {
                VLog.i(StringDecoderB.decrypt(new byte[]{}, 174), StringDecoder.decryptString(new byte[]{}, 169) + attempts);

                // Retry
                attempts += 1;
            } catch (SocketTimeoutException e) {
                VLog.i(StringDecoderB.decrypt(new byte[]{}, 92), StringDecoder.decryptString(new byte[]{}, 190) + attempts);

                attempts++;
                if (attempts >= MAX_RETRIES) {
                    done = true;
                    isNetworkReady = false;
                }
            } catch (Exception e) {
                VLog.i(StringDecoder.decryptString(new byte[]{}, 193), StringDecoderB.decrypt(new byte[]{}, 208) + e);
                e.printStackTrace();
                // Any other exception ends the loop with isNetworkReady still false.
                done = true;
            } finally {
                if (connection != null) {
                    // Runs after every attempt, including redirect and timeout retries, so each
                    // request's connection is released before the next one opens.
                    connection.disconnect();
                }
            }
        }
        VLog.i(StringDecoderB.decrypt(new byte[]{}, 58), StringDecoderB.decrypt(new byte[]{}, 121) + isNetworkReady + StringDecoderB.decrypt(new byte[]{}, 20) + type);
        return isNetworkReady;
    }

    /**
     * Opens through ConnectionFactory with the given network type and applies the 6000 ms timeouts
     * and two request headers; returns null when the factory does.
     */
    private HttpURLConnection openConnection(String url, int downloadNetworkType) throws IOException {
        HttpURLConnection conn = null;
        URL mUrl = new URL(url);
        conn = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(mUrl, null, downloadNetworkType);
        if (conn == null) {
            return null;
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(StringDecoder.decryptString(new byte[]{}, 102), StringDecoder.decryptString(new byte[]{}, 248));
        conn.setRequestProperty(StringDecoder.decryptString(new byte[]{}, 123), StringDecoder.decryptString(new byte[]{}, 83));

        // Connections are marked for both output and input; no request body is written in this
        // code.
        conn.setDoOutput(true);
        conn.setDoInput(true);

        return conn;
    }

    /**
     * Returns true for a 204, for a 200 whose body matches a keyword pattern, or when the peer
     * certificate is unverified. Redirect codes are turned into a RedirectException through
     * handleRedirect, timeouts are rethrown, and every other outcome returns false.
     */
    private boolean readProbeResponse(ProbeState state,
                                      HttpURLConnection connection) throws RedirectException, SocketTimeoutException {
        InputStream is = null;
        BufferedReader reader = null;
        try {
            // Connect and check response.
            int responseCode = connection.getResponseCode();
            VLog.d(StringDecoderB.decrypt(new byte[]{}, 27), StringDecoderB.decrypt(new byte[]{}, 169) + responseCode);
            // An empty 204 reply is taken as direct internet access.
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                return true;
            }
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // 301, 302, 303 and 307 are followed; if handleRedirect declines, for example
                // after seven redirects or without a Location header, the reply falls through to
                // false.
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                        responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                        responseCode == HttpURLConnection.HTTP_SEE_OTHER ||
                        responseCode == 307) {
                    handleRedirect(state, connection, responseCode);
                }
                return false;
            } else {
                // Read the body and check it against the keyword patterns
                is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, StringDecoder.decryptString(new byte[]{}, 78)));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                String content = sb.toString();
                VLog.d(StringDecoderB.decrypt(new byte[]{}, 26), StringDecoderB.decrypt(new byte[]{}, 135) + content);
                if (!TextUtils.isEmpty(content)) {
                    boolean isKeyWordFound = false;
                    // Stops at the first pattern that finds a match; lines were joined without
                    // separators, so a pattern cannot match across a line break.
                    for (String keyWorkRegex : KEYWORD_PATTERNS) {
                        Pattern pattern = Pattern.compile(keyWorkRegex, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(content);
                        if (matcher.find()) {
                            VLog.d(StringDecoderB.decrypt(new byte[]{}, 216), StringDecoder.decryptString(new byte[]{}, 253) + matcher.group());
                            isKeyWordFound = true;
                            break;
                        }
                    }
                    if (isKeyWordFound) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            // The handshake reached a server, so this case returns true rather than failure.
            VLog.i(StringDecoderB.decrypt(new byte[]{}, 72), StringDecoderB.decrypt(new byte[]{}, 52) + e);
            // An unverified peer still counts as a reachable network
            return true;
        } catch (SocketTimeoutException e) {
            // Rethrown so runProbe can count it toward MAX_RETRIES instead of treating it as a
            // final failure.
            throw e;
        } catch (IOException e) {
            VLog.i(StringDecoder.decryptString(new byte[]{}, 155), StringDecoderB.decrypt(new byte[]{}, 233) + e);
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Reached only after a non-timeout IOException, which was logged above.
        return false;
    }

    /**
     * Returns quietly when the redirect limit is reached, the Location header is empty or it
     * cannot be parsed; otherwise it updates state and throws RedirectException so runProbe
     * retries at the new URL.
     */
    private void handleRedirect(ProbeState state,
                                HttpURLConnection connection,
                                int responseCode) throws RedirectException {

        VLog.i(StringDecoderB.decrypt(new byte[]{}, 173), StringDecoder.decryptString(new byte[]{}, 88) + responseCode);
        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }

        String location = connection.getHeaderField(StringDecoder.decryptString(new byte[]{}, 66));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(StringDecoder.decryptString(new byte[]{}, 164), StringDecoder.decryptString(new byte[]{}, 2) + location);
        try {
            // resolve a relative location against the original url
            URI original = new URI(state.originalUrl);
            URI rewrited = new URI(location);
            URI newUrl = original.resolve(rewrited);
            location = newUrl.toString();
        } catch (URISyntaxException e) {
            VLog.d(StringDecoderB.decrypt(new byte[]{}, 174), StringDecoderB.decrypt(new byte[]{}, 62) + location + StringDecoder.decryptString(new byte[]{}, 51) + state.originalUrl);
            return;
        }
        // Counted only after a usable target exists, so failed parses do not use up the redirect
        // budget.
        state.redirectCount += 1;
        state.currentUrl = location;
        throw new RedirectException();
    }

    /**
     * Starts the connectivity probe. When called on the main thread the
     * probe is posted to a background executor, otherwise it runs directly.
     */
    public void startProbe(final Context context) {
        // Returns without changing state when DownloadManager is not initialised, so a waiting
        // caller sees no result.
        if(!DownloadManager.getInstance().isInit()) {
            return;
        }
        // A second call while a probe is running does nothing; its caller can still wait on the
        // lock for that probe's notifyAll.
        if (state == STATE_RUNNING) {
            String msg = StringDecoderB.decrypt(new byte[]{}, 60) + type;
            VLog.i(StringDecoder.decryptString(new byte[]{}, 107), msg);
            return;
        }

        // Set before the task is posted so that calls arriving before the executor runs it also
        // see RUNNING.
        state = STATE_RUNNING;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The network request runs outside the lock, so waiters are blocked only during
                // the short update below.
                final boolean result = checkShouldProbe(ConnectivityProbe.this, context, getType(ConnectivityProbe.this));
                // State, network id and notifyAll are done under one lock, so a woken waiter sees
                // the result and the id it belongs to together.
                synchronized (getLock(ConnectivityProbe.this)) {
                    // 1 test succeeded
                    if (result) {
                        setState(ConnectivityProbe.this, STATE_SUCCEEDED);
                    }
                    // 2 test failed
                    else {
                        setState(ConnectivityProbe.this, STATE_FAILED);
                    }

                    // 3 record current network id
                    setSsid(ConnectivityProbe.this, getNetworkIdFor(ConnectivityProbe.this, context));
                    VLog.i(StringDecoderB.decrypt(new byte[]{}, 139), StringDecoderB.decrypt(new byte[]{}, 126)  + getSsid(ConnectivityProbe.this) + StringDecoderB.decrypt(new byte[]{}, 64) + getState(ConnectivityProbe.this));
                    // 4 notify all threads
                    getLock(ConnectivityProbe.this).notifyAll();
                }
            }
        };
        // Off the main thread the task runs inline, so startProbe returns only after the probe has
        // finished and state is final.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.getInstance().post2(task, StringDecoder.decryptString(new byte[]{}, 214));
        } else {
            task.run();
        }
    }

    /**
     * Probes only from IDLE, so it never restarts an instance that already has a result or is
     * running.
     */
    public void ensureStarted(Context context) {
        if (state == STATE_IDLE) {
            startProbe(context);
        }
    }

    /**
     * Returns true only when the latest probe succeeded. An unchanged network id with a stored
     * failure returns false at once; any other case starts a probe and waits at most 5000 ms,
     * returning false if the probe is still running.
     */
    public boolean awaitPortalCheck(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        boolean ret = false;
        String networkId = getNetworkId(context);
        // 1 if current network id has changed, then start probe
        // 2 If current network id hasn't changed, then check the state.
        //      1) if state is failed, then return the result
        //      2) else start probe and wait for it to finish
        if ((ssid == null) || (!ssid.equals(networkId)) || (state != STATE_FAILED)) {
            // When called off the main thread this probe runs inline, so the state is already
            // final and the wait below is skipped.
            startProbe(context);
            synchronized (lock) {
                // Checked under the lock so a notifyAll sent between startProbe and this point is
                // not missed.
                if ((state != STATE_FAILED) && (state != STATE_SUCCEEDED)) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Also reached after a timed-out wait, in which case state may still be RUNNING and the
        // result is false.
        if ((state == STATE_SUCCEEDED)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Returns null for a null context or a failing service lookup, "0" when no operator string of
     * at least five characters is available, and otherwise the first run of digits within the
     * first six characters.
     */
    private String getMccMnc(Context context) {
        if (context == null) {
            return null;
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoderB.decrypt(new byte[]{}, 13));
            if (tm == null) {
                return String.valueOf(0);
            }
            String op = tm.getSimOperator();
            if (op == null || op.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder sb = new StringBuilder();
            try {
                int len = op.length();
                // For example "46001X" keeps its first six characters, and the digit scan below
                // gives "46001".
                if (len > MAX_MCC_MNC_LENGTH) {
                    len = MAX_MCC_MNC_LENGTH;
                }
                // Non-digits before the first digit are skipped, and the first non-digit after it
                // stops the scan, so "46 001" yields "46".
                for (int i = 0; i < len; i++) {
                    if (Character.isDigit(op.charAt(i))) {
                        sb.append(op.charAt(i));
                    } else if (sb.length() > 0) {
                        break;
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached only if the inner digit scan threw, giving the same "0" as an unreadable
        // operator.
        return String.valueOf(0);
    }

    /**
     * Yields an SSID only when the active network is Wi-Fi and both the WifiManager and its
     * connection info are available; every other path, including exceptions, returns null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }

        String ssid = null;
        try {
            final ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(StringDecoderB.decrypt(new byte[]{}, 75));
            if (manager == null) {
                return ssid;
            }

            final NetworkInfo network = manager.getActiveNetworkInfo();
            if (network == null || ConnectivityManager.TYPE_WIFI != network.getType()) {
                return ssid;
            }

            final WifiManager wifi =
                    (WifiManager) context.getApplicationContext().getSystemService(StringDecoderB.decrypt(new byte[]{}, 172));
            if (wifi == null) {
                return ssid;
            }

            final WifiInfo info = wifi.getConnectionInfo();
            if (info == null) {
                return ssid;
            }

            // The value comes straight from WifiInfo, with no quote stripping, so it is compared
            // in that same form in awaitPortalCheck.
            ssid = info.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssid;
    }
}
