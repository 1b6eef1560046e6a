package com.vivo.mobilead.request;

import com.vivo.ic.dm.thread.SharedWorker.Callback2;

/**
 * The listener of an encrypted JSON request: its parsed result, as any request's Callback2.
 */
public interface RequestListener extends Callback2 {
}
