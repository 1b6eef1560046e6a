package com.vivo.mobilead.loader;

/**
 * What loaded an ad, kept by the views that show it.
 */
public interface AdLoader {
}
