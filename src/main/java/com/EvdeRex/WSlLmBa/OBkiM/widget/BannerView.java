package com.EvdeRex.WSlLmBa.OBkiM.widget;

/**
 * Banner ad view; ConfirmClickListener2 acts on it.
 */
public class BannerView {
}
