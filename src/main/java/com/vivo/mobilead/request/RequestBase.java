package com.vivo.mobilead.request;

/**
 * Base of the ad SDK's requests and of the requester that runs them: the access rule a request
 * is sent under, its charset, and the run (once or with retries).
 */
public abstract class RequestBase {

    public boolean isRestricted() {
        return false;
    }

    public boolean isAllowed() {
        return true;
    }

    public String getCharset() {
        return "UTF-8";
    }

    public Object doRequest() throws RequestException {
        throw new RequestException(40216, getClass().getSimpleName());
    }

    public Object requestWithRetry(int retryTimes) throws RequestException {
        return doRequest();
    }
}
