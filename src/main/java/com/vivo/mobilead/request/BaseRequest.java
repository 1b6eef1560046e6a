/*
 * Abstract base for requests that carry a type, a target URL and an optional result callback.
 * Subclasses supply response parsing into T and the request headers. deliver forwards a result to
 * the callback when one is set. The finished and cancelled flags can be set and read from any
 * thread, but nothing in this class acts on them.
 */
package com.vivo.mobilead.request;

import com.vivo.ic.dm.thread.SharedWorker.ResultCallback;

import java.util.Map;

import app.crypto.StringDecoderB;

public abstract class BaseRequest<T> extends RequestBase {
    private  final int type;
    private final String url;
    /**
     * Volatile, so a flag set on one thread is seen by the thread running the request.
     */
    private volatile boolean finished = false;
    private volatile boolean cancelled = false;
    protected ResultCallback listener;

    public BaseRequest(int type, String url, ResultCallback listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public abstract T parse(NetworkResponse response) throws RequestException;

    /**
     * Does nothing when no callback was given.
     */
    public void deliver(T result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public String getTag() {
        return StringDecoderB.decrypt(new byte[]{} ,215);
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public abstract Map<String, String> getHeaders();
}
