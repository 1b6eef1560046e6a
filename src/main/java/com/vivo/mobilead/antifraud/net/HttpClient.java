package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.codec.Hasher;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts a body to the anti-fraud server and hands the reply to a {@link Callback}, which may resend.
 */
public final class HttpClient {
    /** Failure codes given to {@link Callback#onFailure}: no connection, HTTP status other than 200. */
    public static final int CODE_IO = 2;
    public static final int CODE_HTTP = 3;
    private static final int TIMEOUT_MILLIS = 10000;

    private RequestTarget target;

    public HttpClient setTarget(RequestTarget target) {
        this.target = target;
        return this;
    }

    /** plainId: the body is an id already given by the server (text), not a device token (JSON). */
    public void post(byte[] body, boolean plainId, Map<String, String> headers, Callback<?> callback) {
        Request request = new Request(target.url, body, plainId ? "text/plain" : "application/json", headers,
                callback.retry ? callback.maxTries : 1);
        callback.request = request;
        send(request, callback);
    }

    static void send(Request request, Callback<?> callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.contentType);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request.body);
            } finally {
                Hasher.closeQuietly(out);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onFailure("", CODE_HTTP);
                return;
            }
            callback.onResponse(Hasher.readAll(connection.getInputStream()));
        } catch (IOException e) {
            callback.onFailure(e.toString(), CODE_IO);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** One request; the callback may change the body before a resend. */
    public static final class Request {
        public final String url;
        public byte[] body;
        public final int maxRetries;
        public int retryCount;
        public volatile boolean aborted;
        final String contentType;
        final Map<String, String> headers;

        Request(String url, byte[] body, String contentType, Map<String, String> headers, int maxRetries) {
            this.url = url;
            this.body = body;
            this.contentType = contentType;
            this.headers = headers;
            this.maxRetries = maxRetries;
        }
    }

    /** Reply handler; T is the reply type the caller reads (the anti-fraud callers read JSON text). */
    public abstract static class Callback<T> {
        final boolean retry;
        final int maxTries;
        protected Request request;

        public Callback(boolean retry, int maxTries) {
            this.retry = retry;
            this.maxTries = maxTries;
        }

        public abstract void onResponse(String response);

        /** Resends while tries are left and gives false; true once the request has failed for good. */
        public boolean onFailure(String response, int code) {
            if (request.retryCount + 1 < request.maxRetries && !request.aborted) {
                request.retryCount++;
                send(request, this);
                return false;
            }
            return true;
        }
    }
}
