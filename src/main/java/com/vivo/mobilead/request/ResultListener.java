package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

/**
 * What a URL check reports: success, or the error.
 */
public interface ResultListener {
    void onSuccess();

    void onError(AdError error);
}
