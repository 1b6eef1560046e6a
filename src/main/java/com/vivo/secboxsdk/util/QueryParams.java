/*
 * Converts between parameter maps and query strings. encodeParams URL-encodes each key and value,
 * joins the pairs with decoded separators, and then URL-encodes the whole joined text again.
 * parseParams takes the part of a URL after the first decoded marker and splits it into key/value
 * pairs, keeping their order. It returns an empty map when there is nothing to parse and null when
 * a pair is malformed or a key repeats.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public final class QueryParams {

    public static String encodeParams(Map<String,String> params) throws UnsupportedEncodingException {
        // Pairs appear in the iteration order of the given map's keySet.
        List<String> keys = new ArrayList<>(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // TextUtils.isEmpty is true for null as well as "", so such keys and values are passed
            // through without encoding.
            key = TextUtils.isEmpty(key) ? key : URLEncoder.encode(key, StringDecoder.decode(new byte[] {
            }, 236));
            value = TextUtils.isEmpty(value) ? value : URLEncoder.encode(value,
                    StringDecoderB.decode(new byte[] {
            }, 107));
            // The last pair gets no trailing separator, so entries are joined without a dangling
            // one.
            if (i == keys.size() - 1) {
                sb.append(key)
                        .append(StringDecoder.decode(new byte[] {
                        }, 109))
                        .append(value);
            } else {
                sb.append(key)
                        .append(StringDecoder.decode(new byte[] {
                        }, 27))
                        .append(value)
                        .append(StringDecoderB.decode(new byte[] {
                        }, 50));
            }
        }
        // The joined text is encoded a second time, so a percent sign produced by the first pass
        // becomes %25.
        return URLEncoder.encode(sb.toString(), StringDecoderB.decode(new byte[] {
        }, 222));
    }

    public static Map<String,String> parseParams(String url) {
        // LinkedHashMap keeps the pairs in the order they appear in the URL.
        Map<String,String> params = new LinkedHashMap();

        if (TextUtils.isEmpty(url)) {
            return params;
        }
        String paramStr = null;
        if (url.contains(StringDecoderB.decode(new byte[] {
        }, 115))) {
            // With limit 2 only the first marker splits the URL; later markers stay inside
            // paramStr.
            String[] strArray = url.split(StringDecoder.decode(new byte[] {
            }, 190), 2);
            paramStr = (strArray != null && 2 == strArray.length) ? strArray[1]
                    : null;
        }
        // A URL with no marker, or with nothing after it, gives an empty map rather than null.
        if (TextUtils.isEmpty(paramStr)) {
            return params;
        }

        Scanner scanner = null;
        try {
            scanner = new Scanner(paramStr);
            // Scanner treats the decoded delimiter as a regular expression.
            scanner.useDelimiter(StringDecoderB.decode(new byte[] {
            }, 77));
            while (scanner.hasNext()) {
                String element = scanner.next();
                String[] keyValues = element.split(StringDecoderB.decode(new byte[] {
                }, 141), 2);
                if (keyValues.length > 2) {
                    throw new SecBoxCipherException(StringDecoder.decode(new byte[] {
                    }, 13),
                            -1000);
                }
                String key = keyValues[0];
                // An element without a key/value separator is stored with an empty value.
                String value = keyValues.length == 1 ? "" : keyValues[1];
                // A repeated key throws, and the catch below turns that into a null result.
                if (params.containsKey(key)) {
                    throw new SecBoxCipherException(StringDecoder.decode(new byte[] {
                    }, 66),
                            -1000);
                }
                params.put(key, value);
            }
        } catch (Exception e) {
            SecLogger.logError(StringDecoderB.decode(new byte[] {
            }, 10), StringDecoderB.decode(new byte[] {
            }, 208) + e.getMessage());
            // Callers can tell a failure (null) apart from a URL with no parameters (an empty
            // map).
            params = null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return params;
    }
}
