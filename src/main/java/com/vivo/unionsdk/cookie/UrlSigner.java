/*
 * Builds a signature string from the values of a parameter map. signParams collects the map's
 * values, URL-decoding each, and sorts them. encodeSignature joins them with a decoded separator,
 * strips four-byte character sequences, hashes the result with Wave.waveStringNet into a long,
 * prefixes it and URL-encodes it. Every failure path logs or prints the error and returns "".
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class UrlSigner {
    public static String signParams(Context context, HashMap<String, String> hashMap) {
        if (hashMap != null) {
            return signSortedValues(context, collectValues(hashMap, true));
        }
        // The Throwable is created only so the log records the caller's stack trace.
        Throwable th = new Throwable();
        LOG.e(StringDecoderB.decryptString(new byte[]{}, 220), StringDecoderB.decryptString(new byte[]{}, 232), th);
        return "";
    }

    /**
     * Keys are dropped and only values are kept. A null value becomes "", and a value that fails
     * to decode, such as a stray "%", is kept undecoded.
     */
    private static ArrayList<String> collectValues(HashMap<String, String> hashMap, boolean urlDecode) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (hashMap != null && !hashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                if (urlDecode) {
                    try {
                        value = URLDecoder.decode(value, StringDecoder.decryptString(new byte[]{}, 250));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }

    private static String signSortedValues(Context context, ArrayList<String> arrayList) {
        String str;
        if (arrayList == null || arrayList.size() <= 0) {
            str = "";
        } else {
            // Sorting makes the signature independent of HashMap iteration order, so equal maps
            // always sign the same.
            Collections.sort(arrayList);
            String[] strArr = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                strArr[i] = arrayList.get(i);
            }
            str = encodeSignature(context, strArr);
        }
        return str;
    }

    /**
     * context is only checked for null and is not otherwise used here.
     */
    private static String encodeSignature(Context context, Object... objArr) {
        if (context == null || objArr == null) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 105), StringDecoder.decryptString(new byte[]{}, 227));
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            for (Object obj : objArr) {
                if (obj == null) {
                    obj = "";
                }
                // Each value, including the first, is preceded by the separator, so ["a","b"]
                // joins as separator+"a"+separator+"b".
                stringBuffer.append(StringDecoder.decryptString(new byte[]{}, 97));
                stringBuffer.append(obj.toString());
            }
            long waveStringNet = Wave.waveStringNet(removeSupplementaryChars(stringBuffer.toString()));
            // The signature is the decoded prefix followed by the decimal long, URL-encoded with a
            // decoded charset name.
            return URLEncoder.encode(StringDecoder.decryptString(new byte[]{}, 233) + waveStringNet, StringDecoderB.decryptString(new byte[]{}, 174));
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * Drops every lead byte whose top five bits are 11110, together with the three bytes after it.
     * Masking with 248 also works on Java's signed bytes: 0xF0 is -16, and -16 & 248 gives 240.
     */
    private static String removeSupplementaryChars(String str) {
        try {
            ArrayList arrayList = new ArrayList();
            byte[] bytes = str.getBytes(StringDecoderB.decryptString(new byte[]{}, 248));
            int length = bytes.length;
            int i = 0;
            while (i < length) {
                byte b = bytes[i];
                // Skip 4-byte UTF-8 sequences
                if ((b & 248) == 240 && length - i >= 4) {
                    // Together with the i++ below, this advances past four bytes. With a lead byte
                    // at index 1 of 6 bytes, i jumps from 1 to 5, so bytes 1 to 4 are dropped. A
                    // lead byte with fewer than four bytes left is kept.
                    i += 3;
                } else {
                    arrayList.add(Byte.valueOf(b));
                }
                i++;
            }
            byte[] bArr = new byte[arrayList.size()];
            for (int i2 = 0; i2 < bArr.length; i2++) {
                bArr[i2] = ((Byte) arrayList.get(i2)).byteValue();
            }
            return new String(bArr, StringDecoder.decryptString(new byte[]{}, 40));
        } catch (Exception e) {
            String message = e.getMessage();
            // Encoding failures are logged and yield "", and encodeSignature then hashes that
            // empty string.
            LOG.e(StringDecoderB.decryptString(new byte[]{}, 216), message, e);
            return "";
        }
    }
}
