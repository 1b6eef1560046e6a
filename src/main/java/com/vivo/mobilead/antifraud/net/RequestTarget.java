package com.vivo.mobilead.antifraud.net;

import android.net.Uri;

/**
 * Where a device-id request goes: the option's host and path, with the app id as a query parameter.
 */
public final class RequestTarget {
    final String url;

    private RequestTarget(String url) {
        this.url = url;
    }

    public static RequestTarget create(String appId, String host, String path) {
        return new RequestTarget(Uri.parse(host + path).buildUpon().appendQueryParameter("appId", appId).build().toString());
    }
}
