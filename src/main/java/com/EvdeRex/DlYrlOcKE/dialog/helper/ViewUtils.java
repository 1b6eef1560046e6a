package com.EvdeRex.DlYrlOcKE.dialog.helper;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class ViewUtils {
}
