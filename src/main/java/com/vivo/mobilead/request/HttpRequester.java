/*
 * Sends one HTTP request described by a BaseRequest and hands any parsed result back to that same
 * request object. requestWithRetry repeatedly calls doRequest, which checks network and permission
 * conditions, builds a form-encoded body for type 2, opens a connection through createConnection,
 * and passes the response stream and headers to config.parse and then config.deliver. Every
 * failure path in doRequest ends in a RequestException, and that exception is what drives another
 * retry.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class HttpRequester extends RequestBase {

    /**
     * Supplies the URL, request type, body entries, charset and permission flags, and receives the
     * parsed result; it is read on every attempt.
     */
    private BaseRequest config;

    public HttpRequester(BaseRequest baseRequest) {
        this.config = baseRequest;
    }

    // Tries the request up to retryTimes times before giving up.
    @Override
    public Object requestWithRetry(int retryTimes) throws RequestException {
        // If retryTimes is zero or negative, the loop never runs and the code throws 40216 without
        // trying. With retryTimes 3, doRequest runs at most three times, and the third failure
        // leads to the throw below.
        int times = 0;
        while (times < retryTimes) {
            LogUtil.debug(StringDecoderB.decryptString(new byte[]{}, 88), StringDecoder.decryptString(new byte[]{}, 132) + times);
            try {
                return doRequest();
            } catch (RequestException requestException) {
                LogUtil.error(StringDecoderB.decryptString(new byte[]{}, 222), StringDecoderB.decryptString(new byte[]{}, 130));
                // Only a RequestException counts as a failed attempt. Any other exception thrown
                // by doRequest leaves this method at once.
                times++;
            }
        }
        throw new RequestException(40216, StringDecoderB.decryptString(new byte[]{}, 28));
    }

    @Override
    public Object doRequest() throws RequestException {
        if ((AdManager.getInstance().getContext() == null || !NetworkUtil.isNetworkUnavailable(AdManager.getInstance().getContext()))) {
            String url = config.getUrl();
            // The permission check comes before any connection is opened, so a restricted request
            // that is not allowed never touches the network.
            if (config.isRestricted() && !config.isAllowed()) {
                throw new RequestException(402127, StringDecoder.decryptString(new byte[]{}, 42));
            }
            LogUtil.debug(StringDecoder.decryptString(new byte[]{}, 34), StringDecoderB.decryptString(new byte[]{}, 79) + url + StringDecoderB.decryptString(new byte[]{}, 114));
            HttpURLConnection conn = null;
            OutputStream out = null;
            InputStream in = null;
            BufferedOutputStream outStream = null;
            int method = config.getType();
            String params = "";
            // Type 2 sends a body. The entries of getHeaders are URL-encoded as key=value pairs
            // joined by '&', for example {a=1, b=x y} becomes "a=1&b=x+y". A null map gives an
            // empty body.
            if (method == 2) {
                Uri.Builder builder = new Uri.Builder();
                Map<String, String> map = config.getHeaders();
                if (map == null) {
                    map = new HashMap<>();
                }
                Set<Map.Entry<String, String>> set = map.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> param = iterator.next();
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
                params = builder.build().getEncodedQuery();
            }
            LogUtil.debug(StringDecoder.decryptString(new byte[]{}, 85), StringDecoderB.decryptString(new byte[]{}, 165) + url);
            try {
                conn = createConnection(url);
                // Connecting and reading each time out after 10 seconds. A timeout surfaces as an
                // IOException and ends in the 40216 throw below.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (method == 2) {
                    conn.setDoOutput(true);
                    // Fixed-length streaming has to be set before getOutputStream is called. It
                    // sends the body without buffering it inside the connection.
                    conn.setFixedLengthStreamingMode(params.getBytes().length);
                    conn.setRequestMethod(StringDecoder.decryptString(new byte[]{}, 85));
                    out = conn.getOutputStream();
                    outStream = new BufferedOutputStream(out);
                    outStream.write(params.getBytes(config.getCharset()));
                    outStream.flush();
                    outStream.close();
                    // The streams are closed here and their fields set to null so the finally
                    // block does not close them a second time.
                    outStream = null;
                    out.close();
                    out = null;
                } else if (method == 1) {
                    conn.setRequestMethod(StringDecoderB.decryptString(new byte[]{}, 172));
                }
                // Reading the header fields implicitly sends the request and waits for the
                // response, so the response code below is already available.
                Map<String, String> headers = HttpUtils.toSingleValueMap(conn.getHeaderFields());
                LogUtil.debug(StringDecoderB.decryptString(new byte[]{}, 35), StringDecoder.decryptString(new byte[]{}, 22) + conn.getResponseCode());
                // Only status 200 is parsed. Any other status is logged and falls through to the
                // 40216 throw.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = conn.getInputStream();
                    Object result = config.parse(new NetworkResponse(in, headers));
                    if (result != null) {
                        // deliver is called only for a non-null result, but the result is returned
                        // either way, so a null result still counts as success in
                        // requestWithRetry.
                        config.deliver(result);
                    }
                    return result;
                } else {
                    LogUtil.debug(StringDecoder.decryptString(new byte[]{}, 53), StringDecoderB.decryptString(new byte[]{}, 137) + false);
                }
            } catch (EOFException e2) {
                LogUtil.error(StringDecoder.decryptString(new byte[]{}, 88), StringDecoderB.decryptString(new byte[]{}, 34), e2);
            } catch (IOException e3) {
                LogUtil.error(StringDecoderB.decryptString(new byte[]{}, 154), StringDecoderB.decryptString(new byte[]{}, 154), e3);
            } catch (Exception e4) {
                LogUtil.error(StringDecoder.decryptString(new byte[]{}, 14), StringDecoder.decryptString(new byte[]{}, 132), e4);
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (Exception e5) {
                        LogUtil.error(StringDecoder.decryptString(new byte[]{}, 91), StringDecoderB.decryptString(new byte[]{}, 133) + e5);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e6) {
                        LogUtil.error(StringDecoderB.decryptString(new byte[]{}, 188), StringDecoderB.decryptString(new byte[]{}, 87) + e6);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e7) {
                        LogUtil.error(StringDecoder.decryptString(new byte[]{}, 181), StringDecoder.decryptString(new byte[]{}, 213) + e7);
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Reached after a non-200 status or any exception caught above. Both cases turn into
            // one retryable RequestException.
            throw new RequestException(40216, StringDecoder.decryptString(new byte[]{}, 36));
        }
        // Thrown when the context is non-null and the NetworkUtil check fails, before any
        // connection is made.
        throw new RequestException(40216, StringDecoderB.decryptString(new byte[]{}, 240));
    }

    private HttpURLConnection createConnection(String url) throws IOException {
        URL dest = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) dest.openConnection();
        // Only HTTPS connections get the socket factory from HttpUtils. Plain HTTP connections are
        // returned as opened.
        if (conn instanceof HttpsURLConnection) {
            HttpUtils.useTlsSocketFactory((HttpsURLConnection) conn);
        }
        return conn;
    }
}
