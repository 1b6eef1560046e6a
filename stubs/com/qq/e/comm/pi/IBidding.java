package com.qq.e.comm.pi;

/**
 * Stand-in for the GDT ad SDK's bidding ad type; the SDK hands in its ads, the callers only tell
 * them apart.
 */
public interface IBidding {
}
