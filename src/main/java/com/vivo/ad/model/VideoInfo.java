package com.vivo.ad.model;

/**
 * Playback facts of an ad video that tracking URLs report: played or not, duration, the
 * begin and end positions and the play status.
 */
public class VideoInfo {
    private final boolean played;
    private final long duration;
    private final long beginTime;
    private final long endTime;
    private final int playStatus;

    public VideoInfo(boolean played, long duration, long beginTime, long endTime, int playStatus) {
        this.played = played;
        this.duration = duration;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.playStatus = playStatus;
    }

    public boolean isPlayed() {
        return played;
    }

    public long getDuration() {
        return duration;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPlayStatus() {
        return playStatus;
    }
}
