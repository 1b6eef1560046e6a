package ads.api;

/**
 * The settings of the ad unit a preload is made for; the preload only hands it on.
 */
public class AdConfig {
}
