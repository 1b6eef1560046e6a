package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/**
 * A 200 reply: its body stream and its headers.
 */
public class NetworkResponse {
    public final InputStream content;
    public final Map<String, String> headers;

    public NetworkResponse(InputStream content, Map<String, String> headers) {
        this.content = content;
        this.headers = headers;
    }
}
