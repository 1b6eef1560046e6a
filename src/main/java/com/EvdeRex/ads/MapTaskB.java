package com.EvdeRex.ads;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class MapTaskB {
}
