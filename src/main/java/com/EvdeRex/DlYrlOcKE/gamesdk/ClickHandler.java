package com.EvdeRex.DlYrlOcKE.gamesdk;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class ClickHandler {
}
