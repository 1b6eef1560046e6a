package com.vivo.mobilead.request;

import java.util.List;

/**
 * What an ad load reports: the ads, or the error code and message.
 */
public interface LoadListener {
    void onSuccess(List adModels);

    void onFailure(int code, String message);
}
