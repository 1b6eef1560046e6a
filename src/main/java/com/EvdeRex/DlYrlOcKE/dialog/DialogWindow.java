package com.EvdeRex.DlYrlOcKE.dialog;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class DialogWindow {
}
