package com.EvdeRex.aTHa.view;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class PendingInfo {
}
