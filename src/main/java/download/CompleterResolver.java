/*
 * Adapts a DownloadWorker to CallbackToFutureAdapter.Resolver, so the worker's ListenableFuture
 * can be completed through the Completer given to attachCompleter.
 */
package download;

import android.support.util.T9Yec;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CompleterResolver implements CallbackToFutureAdapter.Resolver {
    public final DownloadWorker worker;

    static {
        T9Yec.classes2Init0(301);
    }

    public CompleterResolver(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final native Object attachCompleter(CallbackToFutureAdapter.Completer completer);
}
