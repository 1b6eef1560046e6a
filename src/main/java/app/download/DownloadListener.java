/*
 * Receives the events of one download, from its start or resume through progress to completion,
 * error or cancel.
 */
package app.download;

import java.io.File;

public interface DownloadListener {
    void onStart();
    void onResume(long downloadedBytes, boolean support);
    void onProgress(long downloadedBytes, long totalBytes, int percent);
    void onComplete(File file, long totalBytes);
    void onError(DownloadException e);
    void onNetworkChanged(boolean connected);
    void onCancel();
}
