/*
 * Obtains a value by calling a content provider with a token, parses the returned JSON string and
 * writes the value and limits into a CacheStore. startRequest stores a random token as a
 * placeholder, then runs the query on a background executor; fetch runs it on the caller's thread.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {
    private static ExecutorService executor;

    public static void fetch(Context context, String token, final CacheStore store) {
        queryAndParse(context, token, store);
    }

    private static void queryAndParse(Context context, String token, CacheStore store) {
        // Stays true unless a non-empty response reached the parsing step
        boolean needLog = true;
        try {
            Uri contentUri = Uri.parse(StringDecoderB.decryptString(new byte[]{}, 139));
            Bundle requestBundle = new Bundle();
            requestBundle.putString(StringDecoderB.decryptString(new byte[]{}, 187), token);
            Bundle result = context.getContentResolver().call(contentUri,
                    StringDecoderB.decryptString(new byte[]{}, 224),
                    null, requestBundle);
            // A null Bundle or an empty response string leaves needLog true, so the closing
            // message is logged and the store is not touched.
            if (result != null) {
                String jsonStr = result.getString(StringDecoderB.decryptString(new byte[]{}, 8));
                DebugLog.logInfo(StringDecoder.decryptString(new byte[]{}, 25), StringDecoder.decryptString(new byte[]{}, 35) + jsonStr);
                if (!TextUtils.isEmpty(jsonStr)) {
                    needLog = false;
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        int status = json.optInt(StringDecoderB.decryptString(new byte[]{}, 104));
                        String value = json.optString(StringDecoderB.decryptString(new byte[]{}, 220));
                        // Missing limits default to -1, which saveTimestamps ignores; for example
                        // a response without a max age keeps the stored one, or 28800 seconds if
                        // none was ever saved.
                        long maxAge = json.optLong(StringDecoder.decryptString(new byte[]{}, 113), -1L);
                        long refreshInterval = json.optLong(StringDecoder.decryptString(new byte[]{}, 226), -1L);
                        store.saveTimestamps(maxAge, refreshInterval);
                        if (!TextUtils.isEmpty(value)) {
                            store.saveValue(value, System.currentTimeMillis());
                        }
                        DebugLog.logInfo(StringDecoderB.decryptString(new byte[]{}, 85),
                                StringDecoderB.decryptString(new byte[]{}, 77) + status
                                        + StringDecoder.decryptString(new byte[]{}, 162) + value
                                        + StringDecoderB.decryptString(new byte[]{}, 134)
                                        + maxAge + StringDecoder.decryptString(new byte[]{}, 12)
                                        + refreshInterval);
                    } catch (JSONException e) {
                        // A malformed JSON string is logged here and not rethrown, so it never
                        // reaches the outer handler; needLog is already false, so no closing
                        // message follows.
                        DebugLog.logError(StringDecoder.decryptString(new byte[]{}, 5), StringDecoder.decryptString(new byte[]{}, 182), e);
                    }
                }
            }
        } catch (Exception e2) {
            DebugLog.logError(StringDecoder.decryptString(new byte[]{}, 207), StringDecoder.decryptString(new byte[]{}, 236), e2);
        }
        if (needLog) {
            DebugLog.logInfo(StringDecoderB.decryptString(new byte[]{}, 116),
                    StringDecoderB.decryptString(new byte[]{}, 253));
        }
    }

    public static String startRequest(final Context context, final CacheStore store, long timestamp) {
        // The token is the absolute value of a random int as a decimal string; saving it right
        // away with the given timestamp means ValueCache returns it until the maximum age passes
        // or the fetch replaces it.
        final String token = Integer.toString(Math.abs(new Random().nextInt()));
        store.saveValue(token, timestamp);
        if (executor == null) {
            // With zero core threads, one maximum and an unbounded queue, requests run one at a
            // time on a single worker that exits after three idle seconds.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                ConfigFetcher.fetch(context, token, store);
            }
        });
        return token;
    }
}
