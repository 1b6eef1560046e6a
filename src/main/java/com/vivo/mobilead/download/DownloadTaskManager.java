package com.vivo.mobilead.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-download tasks that are under way, by download URL; a task leaves once it is installed,
 * reset or given up.
 */
public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final Map<String, AppDownloadTask> tasks = new ConcurrentHashMap<String, AppDownloadTask>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void removeTask(String downloadUrl) {
        if (downloadUrl != null) {
            tasks.remove(downloadUrl);
        }
    }
}
