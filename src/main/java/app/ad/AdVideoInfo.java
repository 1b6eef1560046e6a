package app.ad;

/**
 * The video of an ad: its length and the longest time it may play, in seconds.
 */
public class AdVideoInfo {
    public int duration;
    public int maxDuration;

    public int getMaxDuration() {
        return maxDuration;
    }
}
