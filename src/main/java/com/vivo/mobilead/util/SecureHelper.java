/*
 * Keeps one 16-byte AES key per process, filled from SecureRandom when the class loads. getKey
 * hands out copies of that key. encrypt and encryptParams use whichever key the caller passes.
 * Each encrypt call draws its own nonce, so the same text gives a different output every time.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request URLs and parameters with this process's AES key (AES/GCM, a fresh 12-byte nonce
 * before each cipher text, URL-safe Base64).
 */
public class SecureHelper {
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * INSTANCE must stay declared after RANDOM: static fields initialize in order, and the
     * constructor needs RANDOM already set to fill the key.
     */
    private static final SecureHelper INSTANCE = new SecureHelper();
    private final byte[] key = new byte[16];

    private SecureHelper() {
        RANDOM.nextBytes(key);
    }

    public static SecureHelper getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        // Returns a copy, so a caller that changes the array cannot alter the shared key.
        return key.clone();
    }

    public String encrypt(String text, byte[] key) throws Exception {
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        // doFinal appends GCM's 16-byte tag, so sealed is the text's UTF-8 length plus 16.
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[nonce.length + sealed.length];
        System.arraycopy(nonce, 0, out, 0, nonce.length);
        System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
        // Example: a 5-byte text gives 12 + 5 + 16 = 33 bytes, which encode to 44 characters with
        // no padding.
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> encrypted = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries whose value is null are left out of the result, not encrypted; names are
            // copied unchanged.
            if (entry.getValue() != null) {
                encrypted.put(entry.getKey(), encrypt(entry.getValue(), key));
            }
        }
        return encrypted;
    }
}
