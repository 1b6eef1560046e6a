/*
 * Reads an identifier string from a content provider by calling a method on it and checking a
 * status integer in the returned Bundle. The provider client is opened, called once and closed
 * before the Bundle is read. An absent provider, a status other than 0, or any exception yields an
 * empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import crypto.StringDecoder;

public final class BundleIdProvider extends IdProvider {
    private final Context context;

    public BundleIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchIdentifier() {
        String str = "";
        Uri uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 52));
        try {
            // acquireContentProviderClient returns null when no provider matches the URI, which
            // the else branch turns into a null bundle.
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
            BaseBundle bundle;
            if (client != null) {
                bundle = client.call(StringDecoder.decryptString(new byte[]{}, 13), null, null);
                // ContentProviderClient.close() exists only from API 24 (N); older releases free
                // the client through release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            } else {
                bundle = null;
            }
            // a status code of 0 means the identifier is present
            if ((bundle != null ? bundle.getInt(StringDecoder.decryptString(new byte[]{}, 225), -1) : -1) == 0) {
                // getInt falls back to -1 when the status key is missing, so only an explicit 0
                // reaches this read; getString can still return null if that key is absent.
                return bundle.getString(StringDecoder.decryptString(new byte[]{}, 97));
            }
            return str;
        } catch (Exception e) {
            // Any failure from the provider or the call ends in the same empty string as a missing
            // identifier.
            return "";
        }
    }
}
