package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdResponse;

/**
 * What an ad request reports: the reply, or the error code and message.
 */
public interface ResponseCallback {
    void onSuccess(AdResponse response);

    void onError(int code, String message);
}
