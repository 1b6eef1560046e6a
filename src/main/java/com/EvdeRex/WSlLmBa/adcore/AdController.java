package com.EvdeRex.WSlLmBa.adcore;

/**
 * Owner of the ad adapters; ActivityLifecycleListener is built with it and forwards each
 * activity step to it natively.
 */
public class AdController {
}
