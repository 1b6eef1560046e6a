package com.vivo.mobilead.download;

/**
 * The register of app-download tasks under way; no part of this SDK registers a task, so a task
 * that ends has nothing to leave.
 */
public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void removeTask(String downloadUrl) {
    }
}
