package com.vivo.mobilead.unified.base;

/**
 * What the app asks an ad for: the ad position, the express view width in dp (-1 for the
 * default), the caller's source tag and the video policy.
 */
public class AdParams {
    private final String positionId;

    public AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getNativeExpressWidth() {
        return -1;
    }

    public String getSourceAppend() {
        return "";
    }

    public int getVideoPolicy() {
        return 0;
    }
}
