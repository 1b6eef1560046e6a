/*
 * Makes sure the resource at configPath is available, reporting through ResultListener and
 * returning 0 for success or 1 for failure. A null path fails at once with error 402122. If
 * FileCache already holds it, the check succeeds without network access. Otherwise it is fetched
 * through requestWithRetry(3), and a RequestException becomes the reported error. Only configPath
 * and the listener are kept by the constructor.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class UrlCheckTask implements Callable<Integer> {
    private String url;
    private ResultListener listener;


    public UrlCheckTask(String templatePath, String configPath, ResultListener listener) {
        this.url = configPath;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {

        if (url == null) {
            if (listener != null) {
                // The return value is 1 whether or not a listener is set.
                listener.onError(new AdError(402122, StringDecoderB.decrypt(new byte[]{} ,142), null, null));
            }
            return 1;
        }

        // A cache hit returns before any request is made.
        boolean hasMain = FileCache.getInstance().hasMain(url);
        String TAG = StringDecoder.decryptString(new byte[]{} ,201);
        String msg = StringDecoderB.decrypt(new byte[]{} ,181) + hasMain;
        LogUtil.debug(TAG, msg);

        if (hasMain) {
            if (listener != null) {
                listener.onSuccess();
            }
            return 0;
        }

        UrlRequest urlRequest = new UrlRequest(url, null);
        HttpRequester requester = new HttpRequester(urlRequest);
        try {
            requester.requestWithRetry(3);
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(new AdError(e.getCode(), e.getMessage(), null, null));
            }
            return 1;
        }

        if (listener != null) {
            listener.onSuccess();
        }

        return 0;
    }
}
