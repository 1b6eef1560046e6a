// Stand-in for a class that the keep-list com/elmerex/ClassReferences names; no other line uses it.
package com.adsdk.support;

public class ResultCallback {
}
