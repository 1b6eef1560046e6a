package com.vivo.mobilead.unified;

/**
 * Marks an ad that was won in a bidding round.
 */
public interface IBidding {
}
