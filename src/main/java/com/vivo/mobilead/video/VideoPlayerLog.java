package com.vivo.mobilead.video;

/**
 * Names the ad video players' log tag.
 */
public final class VideoPlayerLog {
    private VideoPlayerLog() {
    }
}
