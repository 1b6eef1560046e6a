package app.download;

public interface SpeedCallback {
    void onSpeedUpdate(long speedBps, long totalBytes);
}
