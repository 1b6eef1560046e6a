package com.EvdeRex.WSlLmBa.OBkiM.widget;

/**
 * Privacy page of an ad; its close and item clicks and image loads act on it.
 */
public class PrivacyPageView {
}
