package com.EvdeRex.WSlLmBa.adcore;

/**
 * Owner of named AdRequestTask2 requests.
 */
public class AdManager2 {
}
