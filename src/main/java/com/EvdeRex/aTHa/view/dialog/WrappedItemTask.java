package com.EvdeRex.aTHa.view.dialog;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class WrappedItemTask {
}
