// Stand-in for a marker type of an outside library (named by the keep-list com/elmerex/ClassReferences). It has no members.
package com.markers;

public interface MarkerExtended {
}
