package com.vivo.mobilead.model.report;

/**
 * Ad events the SDK reports and tracks.
 */
public class ReportEvent {
    public static final String SHOW = "show";
    public static final String CLICK = "click";
    public static final String VIDEO_START = "video_start";
    public static final String VIDEO_COMPLETE = "video_complete";
}
