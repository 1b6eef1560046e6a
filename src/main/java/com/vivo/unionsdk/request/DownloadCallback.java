package com.vivo.unionsdk.request;

import java.io.InputStream;

/**
 * A listener that takes the response body as a stream (a download) instead of parsed JSON.
 */
public abstract class DownloadCallback implements DataLoadListener {

    /** The open response body; DataRequestTask closes it after this returns. */
    public abstract void onDataLoaded(InputStream inputStream);

    @Override
    public void onDataLoadSucceeded(DataResponse response) {
    }
}
