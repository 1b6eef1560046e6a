/*
 * Logs each download the manager finishes as its uri, status and current/total bytes; nothing else
 * is done with the outcome.
 */
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.mobilead.util.LogUtil;

/**
 * Hears the download manager's finished tasks and logs their outcome.
 */
public enum ReportListener implements DownloadConfig.DataReportListener {
    /**
     * The enum's only constant, so there is one shared listener.
     */
    INSTANCE;

    @Override
    public void onDownloadEnd(DownloadInfo info) {
        LogUtil.info(ReportListener.class.getSimpleName(), info.getUri() + " ended " + info.getStatus()
                + " " + info.getCurrentBytes() + "/" + info.getTotalBytes());
    }
}
