package ads.api;

/**
 * The settings of the ad unit a preload is made for.
 */
public class AdConfig extends ads.config.AdConfig {
    public AdConfig(String id) {
        super(id);
    }
}
