// Stand-in for a marker type of an outside library (named by the keep-list com/elmerex/ClassReferences; com.game.SdkBridgeActivity implements it). It has no members.
package com.markers;

public interface MarkerLeaf {
}
