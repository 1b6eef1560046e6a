package com.vivo.mobilead.model;

/**
 * Where the app wants the user sent back to after the ad's landing page or deep link (the views
 * pass it along; none is made in this SDK).
 */
public class BackUrlInfo {
}
