package adcore;

/**
 * A request for the ad core's config.
 */
public class ConfigRequest {
}
