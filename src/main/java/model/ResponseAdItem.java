package model;

/**
 * The ad of a parsed ad response ({@link ads.core.AdJsonParser}).
 */
public class ResponseAdItem extends AdItem {
}
