/*
 * Probes a URL with one HTTP(S) request and returns true when the status is from 200 to 399.
 * checkUrl returns false at once when AdManager has a context and NetworkUtil reports the network
 * as restricted. Otherwise it opens the connection through openConnection, so HTTPS links get the
 * TLS socket factory from HttpUtils. It then sets 10 second timeouts and turns caching off. Every
 * Exception ends in false, and the finally block disconnects. The outcome code chooses which
 * message is logged if that cleanup fails.
 */
package com.vivo.mobilead.request;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class UrlChecker extends RequestBase {
    public boolean checkUrl(String urlString) {
        // With no context the restriction check is skipped and the request is tried anyway.
        Context context = AdManager.getInstance().getContext();

        if (context != null) {
            if (NetworkUtil.isNetworkRestricted(AdManager.getInstance().getContext())){
                return false;
            }
        }

        HttpURLConnection urlConnection = null;
        // How the request ended, selects the cleanup log message:
        // 0 response received, 1 EOFException, 2 IOException, 3 other exception, -1 anything else thrown
        int outcome = -1;

        try {
            urlConnection = openConnection(new URL(urlString));
            // Both timeouts are 10000 ms, so an unresponsive server can cost up to ten seconds to
            // connect plus ten more to read.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            // No request body is written, and no cached response may answer the probe.
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod(StringDecoder.decryptString(new byte[]{} ,23));
            urlConnection.setRequestProperty(StringDecoder.decryptString(new byte[]{} ,117), AdConfig.getInstance().getClientInfo());
            // getResponseCode sends the request and blocks until the status arrives or a timeout
            // throws, which lands in the IOException handler.
            int resCode = urlConnection.getResponseCode();

            String TAG = StringDecoderB.decrypt(new byte[]{} ,26);
            String msg = StringDecoder.decryptString(new byte[]{} ,167) + resCode;
            LogUtil.info(TAG, msg);

            // Set before the range test, so a cleanup failure after either return is logged with
            // the response-received message.
            outcome = 0;
            // Codes 300 to 399 count as reachable; for example 302 gives true, while 404 or 500
            // gives false.
            if (resCode < 200 || resCode > 399){
                return false;
            } else {
                return true;
            }
        } catch (EOFException e) {
            LogUtil.error(StringDecoder.decryptString(new byte[]{} ,135), StringDecoder.decryptString(new byte[]{} ,221), e);
            outcome = 1;
            return false;
        } catch (IOException e) {
            LogUtil.error(StringDecoder.decryptString(new byte[]{} ,213), StringDecoder.decryptString(new byte[]{} ,170), e);
            outcome = 2;
            return false;
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decryptString(new byte[]{} ,98), StringDecoderB.decrypt(new byte[]{} ,206), e);
            outcome = 3;
            return false;
        } finally {
            try {
                IoUtil.closeAll(new Closeable[]{null});
                IoUtil.closeAll(new Closeable[]{null});

                // urlConnection is still null when the URL could not be built or opened, so there
                // is nothing to disconnect.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                if (outcome == 0) {
                    String msg = StringDecoderB.decrypt(new byte[]{} ,64) + e;
                    LogUtil.error(StringDecoderB.decrypt(new byte[]{} ,97), msg);
                } else if (outcome == 1) {
                    String msg = StringDecoderB.decrypt(new byte[]{} ,182) + e;
                    LogUtil.error(StringDecoder.decryptString(new byte[]{} ,227), msg);
                } else if (outcome == 2) {
                    String msg = StringDecoder.decryptString(new byte[]{} ,191) + e;
                    LogUtil.error(StringDecoder.decryptString(new byte[]{} ,234), msg);
                } else if (outcome == 3) {
                    String msg = StringDecoderB.decrypt(new byte[]{} ,10) + e;
                    LogUtil.error(StringDecoderB.decrypt(new byte[]{} ,45), msg);
                } else {
                    String msg = StringDecoderB.decrypt(new byte[]{} ,242) + e;
                    LogUtil.error(StringDecoder.decryptString(new byte[]{} ,124), msg);
                }
            }
        }
    }

    /**
     * Plain HTTP connections are returned as opened; only HttpsURLConnection instances get the TLS
     * socket factory from HttpUtils before any request is sent.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        if (urlConnection instanceof HttpsURLConnection) {
            HttpUtils.useTlsSocketFactory((HttpsURLConnection) urlConnection);
        }

        return urlConnection;
    }
}
