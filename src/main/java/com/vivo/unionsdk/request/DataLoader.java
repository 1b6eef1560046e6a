package com.vivo.unionsdk.request;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;

/**
 * Sends one request through DataRequestTask on the SDK's worker thread.
 */
public class DataLoader {
    /** The request method DataRequestTask sends the form with (any value but 1). */
    static final int METHOD_POST = 0;

    public static void load(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        load(url, METHOD_POST, params, listener, parser);
    }

    public static void load(String url, int requestMethod, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new DataRequestTask(params, requestMethod, url, listener, parser));
    }
}
