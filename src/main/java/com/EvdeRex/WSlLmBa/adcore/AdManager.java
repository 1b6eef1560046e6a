package com.EvdeRex.WSlLmBa.adcore;

/**
 * Schedules ad loading and showing; LoadAdTask and ShowAdTask run against it natively.
 */
public class AdManager {
}
