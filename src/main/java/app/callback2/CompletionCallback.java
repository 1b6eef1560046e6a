/*
 * A callback with a success path (message, code, ext, url) and a failure path (code, message,
 * ext).
 */
package app.callback2;

/**
 * 完成回调
 */
public interface CompletionCallback {
    void onComplete(String message, int code, String ext, String url);

    void onFailure(int code, String message, String ext);
}
