/*
 * Callback contract for a download: progress as an int percent, completion, failure with a status
 * and a message, and app installation.
 */
package com.EvdeRex.WSlLmBa.adview;

public interface AdDownloadListener {

    public void downloadActive(int percent);

    public void downloadFinished();

    public void downloadFailed(int status, String errorMsg);

    public void appInstalled();

}
