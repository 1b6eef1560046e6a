package com.vivo.ic.dm;

/**
 * Settings the download manager's users may change while it runs: the number of tasks that
 * download at once (the config's concurrent number until set).
 */
public class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();
    private volatile int concurrentDownloadsAllowed = -1;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int num) {
        concurrentDownloadsAllowed = num;
    }

    public int getConcurrentDownloadsAllowed() {
        return concurrentDownloadsAllowed;
    }
}
