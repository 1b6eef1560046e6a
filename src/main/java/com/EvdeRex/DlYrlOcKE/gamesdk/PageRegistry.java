package com.EvdeRex.DlYrlOcKE.gamesdk;

/**
 * A fee table, as PayManager.getFeeInfo returns it.
 */
public class PageRegistry {
}
