/*
 * Carries the settings DownloadManager reads while it runs. They are fixed once built, because
 * only the Builder sets the fields. A Builder starts from a required download folder and the
 * defaults: no mobile data, no auto-resume, one task at a time, progress stored once per second
 * and no listener. build() copies those values into a new config.
 */
package com.vivo.ic.dm;

/**
 * How the download manager works: where files go, whether mobile data may be used, whether
 * unfinished tasks resume at init, how many tasks run at once, how often progress is stored,
 * and who hears of finished tasks.
 */
public class DownloadConfig {

    /**
     * Told when a task ends (success or error) with its final row.
     */
    public interface DataReportListener {
        /**
         * Called on the task's worker thread after the final status is stored, with the row read
         * back from the store. It is called only for success and error statuses, not for pause, a
         * wait for network or cancel.
         */
        void onDownloadEnd(DownloadInfo info);
    }

    private final String downloadDir;
    private final boolean allowDownloadInMobile;
    private final boolean autoStartDownload;
    /**
     * DownloadManager uses this only when the global setting gives no positive limit, and treats 0
     * or less as 1.
     */
    private final int concurrentNum;
    /**
     * Measured against the time of the last store. A value of 0 stores progress after every buffer
     * that is read.
     */
    private final long progressGapMs;
    private final DataReportListener dataReportListener;

    private DownloadConfig(Builder builder) {
        downloadDir = builder.downloadDir;
        allowDownloadInMobile = builder.allowDownloadInMobile;
        autoStartDownload = builder.autoStartDownload;
        concurrentNum = builder.concurrentNum;
        progressGapMs = builder.progressGapMs;
        dataReportListener = builder.dataReportListener;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public boolean isAllowDownloadInMobile() {
        return allowDownloadInMobile;
    }

    public boolean isAutoStartDownload() {
        return autoStartDownload;
    }

    public int getConcurrentNum() {
        return concurrentNum;
    }

    public long getProgressGapMs() {
        return progressGapMs;
    }

    public DataReportListener getDataReportListener() {
        return dataReportListener;
    }

    public static class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile;
        private boolean autoStartDownload;
        private int concurrentNum = 1;
        private long progressGapMs = 1000;
        private DataReportListener dataReportListener;

        /**
         * The folder is created by DownloadManager.init, and it is where a task's file goes when
         * start() is given no file path.
         */
        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int num) {
            concurrentNum = num;
            return this;
        }

        public Builder setDetect(boolean detect) {
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            progressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int size) {
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            dataReportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
