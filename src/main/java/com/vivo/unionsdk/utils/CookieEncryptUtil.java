/*
 * Stores each account's cookie string encrypted with AES-GCM in private preferences, under cookie_
 * plus the account name, and also records the last logged-in account. A 256-bit key is generated
 * on first use and kept Base64-encoded under the secret entry, so encrypt and decrypt share it
 * across restarts. Each stored value is the 12-byte IV followed by the ciphertext and tag, encoded
 * as Base64 without line wraps.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the web login cookies of each account encrypted (AES-GCM, key made once per install) in the app's
 * private preferences, with the last logged-in account, so a web login survives a restart.
 */
public class CookieEncryptUtil {
    private static final String PREFS = "union_cookie_store";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_LAST_ACCOUNT = "last_account";
    private static final String PREFIX_COOKIE = "cookie_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The method is synchronized so that two first calls cannot each generate and store a
     * different key. commit() writes synchronously, so the key is persisted before any ciphertext
     * made with it.
     */
    private static synchronized SecretKey key(Context context) throws GeneralSecurityException {
        SharedPreferences sp = prefs(context);
        String stored = sp.getString(KEY_SECRET, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        sp.edit().putString(KEY_SECRET, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        return key;
    }

    public static boolean encrypt(Context context, String account, String cookies) throws GeneralSecurityException {
        // A fresh random 12-byte IV is made on every call, because GCM must not reuse an IV under
        // the same key. decrypt reads it back from the first 12 bytes.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Uses a 128-bit authentication tag, which doFinal appends to the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(cookies.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        // Returns commit()'s result, which is false when the write failed. Example: a 5-byte UTF-8
        // cookie string gives 12 + 5 + 16 = 33 bytes before Base64.
        return prefs(context).edit().putString(PREFIX_COOKIE + account, Base64.encodeToString(out, Base64.NO_WRAP)).commit();
    }

    /** The account's cookies, or null when none were kept for it. */
    public static String decrypt(Context context, String account) throws GeneralSecurityException {
        String stored = prefs(context).getString(PREFIX_COOKIE + account, null);
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        byte[] in = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Takes the IV from bytes 0 to 11, and the rest is ciphertext plus tag. doFinal throws a
        // GeneralSecurityException if the tag does not match the data and key.
        cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, in, 0, 12));
        return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }

    /**
     * commit() writes synchronously, so a following getLastAccount, even in a new process, sees
     * this account.
     */
    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, account).commit();
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, null);
    }
}
