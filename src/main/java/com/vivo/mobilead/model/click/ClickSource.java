package com.vivo.mobilead.model.click;

/**
 * What part of an ad was clicked.
 */
public enum ClickSource {
    NORMAL,
    WIDGET,
    COMPONENT,
    BACKGROUND
}
