package ads.api;

import ads.model.AdPlacement;

/**
 * The placement of a splash ad.
 */
public class SplashPlacement extends AdPlacement {
}
