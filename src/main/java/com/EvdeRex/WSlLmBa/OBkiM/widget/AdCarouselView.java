package com.EvdeRex.WSlLmBa.OBkiM.widget;

/**
 * Carousel ad view; ActionClickListener2 acts on it.
 */
public class AdCarouselView {
}
