package com.EvdeRex.WSlLmBa.adcore;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class AdConfig {
}
