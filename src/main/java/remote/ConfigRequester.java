package remote;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ads.core.Logger;
import ads.core.UrlHelper;

import ads.model.AdPlacement;

import encoding.DefaultCharset;

/**
 * Asks the remote config server for one scene's setting of an ad position.
 */
public class ConfigRequester {
    public static final String TAG = "ConfigRequester";

    /** Address of the config server. The code names none: a setting, unset until the app sets it. */
    public static volatile String serverUrl;

    /**
     * Gives the server's value of {@code scene} for position {@code posId}, or {@code fallback}
     * when there is no server, no value or no answer.
     */
    public static String request(String scene, String posId, String fallback, AdPlacement placement) {
        String base = serverUrl;
        if (TextUtils.isEmpty(base)) {
            return fallback;
        }
        HttpURLConnection connection = null;
        try {
            String url = UrlHelper.setParam(UrlHelper.setParam(base, "scene", scene), "posid", posId);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return fallback;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            String value = new String(body.toByteArray(), DefaultCharset.CHARSET);
            return TextUtils.isEmpty(value) ? fallback : value;
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, scene, e);
            return fallback;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
