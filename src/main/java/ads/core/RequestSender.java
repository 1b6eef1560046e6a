package ads.core;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fires report URLs: one GET each, on the calling thread.
 */
public class RequestSender {
    public static final String TAG = "RequestSender";

    /** Sends a GET to {@code url}; gives the response code, -1 when it could not be sent. */
    public static int send(String url, boolean followRedirects) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            Logger.logInfo(TAG, code + " " + url);
            return code;
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, url, e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
