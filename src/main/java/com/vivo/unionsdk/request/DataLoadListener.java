package com.vivo.unionsdk.request;

/**
 * Result of one request of DataLoader: called once, on the worker thread that ran it.
 */
public interface DataLoadListener {

    void onDataLoadSucceeded(DataResponse response);

    void onDataLoadFailed(DataLoadError error);
}
