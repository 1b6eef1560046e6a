package com.EvdeRex.WSlLmBa.OBkiM.widget;

/**
 * Image ad view sized by LayoutSizeListener3.
 */
public class ImageAdView2 {
}
