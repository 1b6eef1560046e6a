package com.vivo.mobilead.request;

import com.vivo.ic.dm.thread.SharedWorker.ResultCallback;
import com.vivo.mobilead.cache3.FileCache;

import java.util.Map;

/**
 * A GET of a remote asset whose body goes into the main disk cache under its URL.
 */
public class UrlRequest extends BaseRequest<UrlRequest.Result> {

    public static class Result {
        public boolean success;
    }

    public UrlRequest(String url, ResultCallback listener) {
        super(1, url, listener);
    }

    @Override
    public Result parse(NetworkResponse response) {
        Result result = new Result();
        result.success = response != null && response.content != null
                && FileCache.getInstance().putMain(getUrl(), response.content);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
