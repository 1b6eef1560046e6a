/*
 * Decides whether a URL's host matches an entry in a host list and exposes a fixed two-entry list
 * for that check. isTrustedUrl is the entry point: it rejects empty input and URLs without one of
 * two decoded prefixes, then calls isHostInList with a fresh trustedHosts() list. isHostInList
 * escapes characters through the shared static escapeMap before parsing, so only the host is
 * compared, as a suffix match.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public final class UrlHostChecker {
    /**
     * Maps characters that URI parsing rejects to decoded replacement strings. It is filled once
     * in the static block and only read afterwards.
     */
    private static final HashMap<Character, String> escapeMap;

    static {
        HashMap<Character, String> hashMap = new HashMap<>();
        escapeMap = hashMap;
        hashMap.put('|', StringDecoderB.decryptString(new byte[]{}, 133));
        hashMap.put('>', StringDecoderB.decryptString(new byte[]{}, 7));
        hashMap.put('<', StringDecoder.decryptString(new byte[]{}, 183));
        hashMap.put('%', StringDecoder.decryptString(new byte[]{}, 231));
        hashMap.put('{', StringDecoder.decryptString(new byte[]{}, 68));
        hashMap.put('}', StringDecoder.decryptString(new byte[]{}, 155));
        hashMap.put('^', StringDecoder.decryptString(new byte[]{}, 54));
        hashMap.put('`', StringDecoder.decryptString(new byte[]{}, 26));
        hashMap.put(' ', StringDecoder.decryptString(new byte[]{}, 108));
        hashMap.put('\"', StringDecoder.decryptString(new byte[]{}, 198));
    }

    public static boolean isHostInList(String str, ArrayList<String> arrayList) throws URISyntaxException {
        // A null str throws NullPointerException here instead of returning false.
        if (!str.startsWith(StringDecoderB.decryptString(new byte[]{}, 17))) {
            return false;
        }
        // Escaping first lets URLs containing spaces, quotes or braces parse instead of throwing
        // URISyntaxException, which this method passes on to the caller.
        String replaceSpecialChars = replaceSpecialChars(str);
        String host = new URI(replaceSpecialChars).getHost();
        // URIs with no authority, or one the parser cannot read as a host, give a null host and
        // are rejected.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Both the host and each list entry carry the same decoded prefix, so the endsWith test
        // compares like with like.
        String str2 = StringDecoder.decryptString(new byte[]{}, 127) + host;
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (!next.startsWith(StringDecoderB.decryptString(new byte[]{}, 79))) {
                // Entries without the prefix get it added, so list entries are accepted with or
                // without it.
                next = StringDecoderB.decryptString(new byte[]{}, 200) + next;
            }
            // The length check stops an entry reduced to almost nothing from matching every host.
            // The first matching entry ends the loop.
            if (str2.endsWith(next) && next.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies str one character at a time. Characters in escapeMap become their replacement string
     * and all others pass through unchanged, so "a b" becomes "a", the replacement for ' ', then
     * "b".
     */
    private static String replaceSpecialChars(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            HashMap<Character, String> hashMap = escapeMap;
            if (hashMap.containsKey(Character.valueOf(charAt))) {
                sb.append(hashMap.get(Character.valueOf(charAt)));
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    public static ArrayList<String> trustedHosts() {
        // A new list is built on every call, so callers may change it without affecting later
        // checks.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(StringDecoder.decryptString(new byte[]{}, 41));
        arrayList.add(StringDecoderB.decryptString(new byte[]{}, 54));
        return arrayList;
    }

    public static boolean isTrustedUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (!str.startsWith(StringDecoderB.decryptString(new byte[]{}, 211)) && !str.startsWith(StringDecoder.decryptString(new byte[]{}, 61))) {
            return false;
        }
        try {
            return isHostInList(str, trustedHosts());
        } catch (Exception e) {
            // Any parse or runtime failure is logged and treated as no match.
            LOG.e(StringDecoder.decryptString(new byte[]{}, 41), StringDecoderB.decryptString(new byte[]{}, 234), e);
            return false;
        }
    }
}
