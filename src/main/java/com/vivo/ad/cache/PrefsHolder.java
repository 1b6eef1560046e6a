/*
 * Lazily opens one private SharedPreferences file and shares it process-wide; the volatile field
 * and the second null check inside the lock make concurrent first calls assign it only once.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import crypto.StringDecoder;

class PrefsHolder {
    private static volatile SharedPreferences instance;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (instance == null) {
            synchronized (PrefsHolder.class) {
                if (instance == null) {
                    instance = context.getSharedPreferences(StringDecoder.decryptString(new byte[]{}, 99), Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }
}
