package ads.model;

/**
 * Where an ad is placed; a position's experiment settings are looked up for it.
 */
public class AdPlacement {
}
