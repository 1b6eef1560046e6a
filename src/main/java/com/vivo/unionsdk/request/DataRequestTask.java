/*
 * Performs one HTTP request and reports the outcome to a listener. doTask opens the connection and
 * may write the parameters as a form or JSON body after adding a signature pair. It then either
 * parses a 200 response with the DataParser or hands the raw stream to a DownloadCallback.
 * Failures reach the listener as DataLoadError codes: 0 for exceptions and close errors, 1 for a
 * body that will not parse, and 2 for a rejected response or missing parser. The stream and
 * connection are released on every path.
 */
package com.vivo.unionsdk.request;

import android.text.TextUtils;

import com.vivo.unionsdk.login.SdkInitializer;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoder;
import crypto.StringDecrypter;

import org.json.JSONObject;

public class DataRequestTask extends SafetyTask {
    /**
     * Used both to URL-encode the parameters and to decode the response body.
     */
    private static final Charset CHARSET = StandardCharsets.UTF_8;
    /**
     * Nothing in this class sets it to true, so bodies are form-encoded.
     */
    private boolean jsonBody = false;
    private DataLoadListener listener;
    private HashMap<String, String> params;
    private DataParser parser;
    private int requestMethod;
    private String url;

    public DataRequestTask(HashMap<String, String> params, int requestMethod, String url, DataLoadListener l, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = l;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }

    /**
     * Every pair ends with '&', so {a=1, b=null} gives "a=1&b=&". A null value becomes an empty
     * value, a null key would throw, and the order follows the map's iteration.
     */
    private String encodeParams(Map<String, String> inputParam) {
        StringBuilder inputBuffer = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : inputParam.entrySet()) {
                inputBuffer.append(URLEncoder.encode(entry.getKey(), CHARSET.name()));
                inputBuffer.append('=');
                String value = entry.getValue();
                inputBuffer.append(value == null ? "" : URLEncoder.encode(value, CHARSET.name()));
                inputBuffer.append('&');
            }
            return inputBuffer.toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this empty result is not expected.
            return "";
        }
    }

    @Override
    public void doTask() {
        // When the initializer is disabled, nothing is sent and the listener is never called.
        if (SdkInitializer.getInstance().isEnabled()) {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            // Set when the request failed with an exception; selects the cleanup below.
            Exception exc = null;
            try {
                try {
                    URL u = new URL(this.url);
                    httpURLConnection = (HttpURLConnection) u.openConnection();
                    // requestMethod 1 picks one HTTP method, and any other value picks the other.
                    if (this.requestMethod == 1) {
                        httpURLConnection.setRequestMethod(StringDecrypter.decryptString(new byte[]{}, 200));
                    } else {
                        httpURLConnection.setRequestMethod(StringDecrypter.decryptString(new byte[]{}, 241));
                    }
                    // Only the connect timeout is set, at 5000 ms; reads use the connection's
                    // default.
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    if (this.jsonBody) {
                        httpURLConnection.setRequestProperty(StringDecoder.decryptString(new byte[]{}, 219), StringDecrypter.decryptString(new byte[]{}, 74));
                    }
                    if (this.params != null) {
                        String paramName = null;
                        // The signature pair is used only when the array has at least two entries
                        // and both are non-empty. It is put into the caller's params map, so the
                        // request changes that map.
                        String[] sign = UrlHelpers.getSignParamForPostRequest(this.params);
                        String paramValue = null;
                        if (sign.length > 1) {
                            paramName = sign[0];
                            paramValue = sign[1];
                        }
                        if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
                            this.params.put(paramName, paramValue);
                        }
                        // The body is written before getResponseCode, which sends the request.
                        PrintWriter writer = new PrintWriter(httpURLConnection.getOutputStream());
                        if (this.jsonBody) {
                            writer.write(new JSONObject(this.params).toString());
                        } else {
                            writer.write(encodeParams(this.params));
                        }
                        writer.flush();
                        writer.close();
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    // A non-200 status or a missing parser takes this branch. With a
                    // DownloadCallback listener the raw stream goes to it; any other listener gets
                    // code 2.
                    if (responseCode != HttpURLConnection.HTTP_OK || this.parser == null) {
                        if (this.listener instanceof DownloadCallback) {
                            // For status codes of 400 and above, HttpURLConnection.getInputStream
                            // throws, which lands in the catch below as code 0.
                            inputStream = httpURLConnection.getInputStream();
                        } else {
                            DataLoadListener loadListener = this.listener;
                            if (loadListener != null) {
                                loadListener.onDataLoadFailed(new DataLoadError(2));
                            }
                        }
                        if (this.listener instanceof DownloadCallback) {
                            // The callback must finish with the stream before it returns, because
                            // the stream is closed in the cleanup right after.
                            if (inputStream != null) {
                                ((DownloadCallback) this.listener).onDataLoaded(inputStream);
                            } else {
                                this.listener.onDataLoadFailed(new DataLoadError(2));
                            }
                        }
                    } else {
                        inputStream = httpURLConnection.getInputStream();
                        BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream, CHARSET));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line = null;
                        while (true) {
                            String readLine = bufReader.readLine();
                            line = readLine;
                            if (readLine == null) {
                                break;
                            }
                            stringBuilder.append(line);
                            // A fixed separator follows every line, including the last, because
                            // readLine drops line endings.
                            stringBuilder.append(StringDecrypter.decryptString(new byte[]{}, 80));
                        }
                        try {
                            // The whole body must be one JSON object. A JSON error or a parser
                            // exception reports code 1 instead of success.
                            DataResponse data = this.parser.parseData(new JSONObject(stringBuilder.toString()));
                            DataLoadListener loadListener = this.listener;
                            if (loadListener != null) {
                                loadListener.onDataLoadSucceeded(data);
                            }
                        } catch (Exception e) {
                            DataLoadListener loadListener = this.listener;
                            if (loadListener != null) {
                                loadListener.onDataLoadFailed(new DataLoadError(1));
                            }
                            LOG.e(StringDecrypter.decryptString(new byte[]{}, 95), StringDecoder.decryptString(new byte[]{}, 49), e);
                        }
                    }
                } catch (Exception e3) {
                    // Recording the exception sends control to the early-return cleanup after this
                    // block.
                    exc = e3;
                    DataLoadListener loadListener = this.listener;
                    if (loadListener != null) {
                        loadListener.onDataLoadFailed(new DataLoadError(0));
                    }
                    LOG.e(StringDecrypter.decryptString(new byte[]{}, 67), StringDecrypter.decryptString(new byte[]{}, 211), exc);
                }
            } catch (Throwable th) {
                // Reached only by a Throwable that escaped the inner catch, such as an Error or
                // one thrown by a listener inside that catch. It releases the stream and
                // connection, then rethrows.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e5) {
                        IOException closeError = e5;
                        LOG.e(StringDecoder.decryptString(new byte[]{}, 172), StringDecrypter.decryptString(new byte[]{}, 13), closeError);
                        DataLoadListener loadListener = this.listener;
                        if (loadListener != null) {
                            loadListener.onDataLoadFailed(new DataLoadError(0));
                        }
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                throw th;
            }
            // This cleanup is the same as on the normal path below; returning here keeps it from
            // running twice.
            if (exc != null) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e4) {
                        IOException closeError = e4;
                        LOG.e(StringDecoder.decryptString(new byte[]{}, 29), StringDecrypter.decryptString(new byte[]{}, 105), closeError);
                        DataLoadListener loadListener = this.listener;
                        if (loadListener != null) {
                            loadListener.onDataLoadFailed(new DataLoadError(0));
                        }
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                return;
            }
            // A failed close reports code 0 even after a success callback, so a listener can
            // receive both outcomes for one request.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    IOException closeError = e2;
                    LOG.e(StringDecrypter.decryptString(new byte[]{}, 212), StringDecrypter.decryptString(new byte[]{}, 244), closeError);
                    DataLoadListener loadListener = this.listener;
                    if (loadListener != null) {
                        loadListener.onDataLoadFailed(new DataLoadError(0));
                    }
                }
            }
            if (httpURLConnection != null) {
                // disconnect is always the last step, after the stream is closed.
                httpURLConnection.disconnect();
            }
        }
    }
}
