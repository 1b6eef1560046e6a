package com.vivo.mobilead.video;

import com.vivo.ad.model.AdModel;

/**
 * What a video-play report carries: the ad, scene, source, token, play status, position,
 * duration, play type and extra data.
 */
public class VideoStats {
    public AdModel adInfo;
    public int scene;
    public String source;
    public String token;
    public int playStatus;
    public long position;
    public long duration;
    public int playType;
    public String extra;
}
