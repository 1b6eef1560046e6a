package ads.config;

import model.AdItem;

import app.ad.AdVideoInfo;
import app.ad.TimedAdItem;

/**
 * The settings of one ad unit, and the values the SDK reads from an ad's settings.
 */
public class AdConfig {
    public final String id;

    public AdConfig(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Seconds a time-limited ad may run; 0 for others. */
    public static int getTimeoutSeconds(AdItem ad) {
        return ad instanceof TimedAdItem ? ((TimedAdItem) ad).timeoutSeconds : 0;
    }

    /** The video's length in seconds; 0 when the ad has no video. */
    public static int getVideoDuration(AdItem ad) {
        AdVideoInfo info = ad.getVideoInfo();
        return info != null ? info.duration : 0;
    }
}
