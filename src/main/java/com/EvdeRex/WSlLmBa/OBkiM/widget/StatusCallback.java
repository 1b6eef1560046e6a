package com.EvdeRex.WSlLmBa.OBkiM.widget;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class StatusCallback {
}
