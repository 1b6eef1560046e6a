package com.vivo.mobilead.request;

import com.vivo.ic.dm.thread.SharedWorker.ResultCallback;

/**
 * The listener of an encrypted JSON request: its parsed result, as any request's ResultCallback.
 */
public interface RequestListener extends ResultCallback {
}
