/*
 * A request whose parse step records the response size and streams the body into FileCache under
 * the request URL. The length is first taken from the stream's available count. It is then
 * replaced by the header value when that header is present and parses as a long. The caller gets
 * back only that length, and getHeaders supplies no headers.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.ic.dm.thread.SharedWorker.ResultCallback;

public class CacheableRequest extends BaseRequest<CacheableRequest.ResponseInfo> {

    public static class ResponseInfo {
        public long contentLength;

    }

    /**
     * A shared static lock: synchronizing on it makes parse handle one response at a time across
     * all instances.
     */
    private static byte[] EMPTY_BYTES = new byte[0];


    /**
     * Keeps the URL passed to the constructor, so parse can use it as the FileCache key.
     */
    private String url2;

    public CacheableRequest(String url, ResultCallback listener) {
        super(1, url, listener);
        url2 = url;
    }

    @Override
    public ResponseInfo parse(NetworkResponse mNetworkResponse) {
        synchronized (EMPTY_BYTES) {
            ResponseInfo responseInfo = new ResponseInfo();
            try {
                if (mNetworkResponse != null) {
                    InputStream inputStream = mNetworkResponse.content;
                    if (inputStream != null) {
                        // An IOException here is swallowed and leaves contentLength at 0.
                        responseInfo.contentLength = inputStream.available();
                    }
                }
            } catch (IOException e) {
            }
            // The length given in the headers is the body's real size; what the stream has available is only what is buffered
            try {
                if (mNetworkResponse != null && mNetworkResponse.headers != null && mNetworkResponse.headers.containsKey(StringDecoder.decryptString(new byte[]{}, 178))) {
                    String contentLength = mNetworkResponse.headers.get(StringDecoderB.decode(new byte[]{}, 200));
                    if (!TextUtils.isEmpty(contentLength)) {
                        // A non-numeric header such as "abc" throws NumberFormatException, which
                        // is caught below, so the earlier available() value is kept.
                        responseInfo.contentLength = Long.parseLong(contentLength);
                    }
                }
            } catch (Exception e) {
            }
            if (mNetworkResponse != null) {
                InputStream inputStream2 = mNetworkResponse.content;
                if (inputStream2 != null) {
                    // The stream is handed to FileCache only after both length lookups, so the
                    // length is read before the content is consumed.
                    FileCache.getInstance().putMain(url2, inputStream2);
                }
            }
            return responseInfo;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // No request headers are supplied here; null is returned rather than an empty map.
        return null;
    }
}
