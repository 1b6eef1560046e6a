package com.EvdeRex.WSlLmBa.adview;

/**
 * Declares no methods; AdContainerView accepts it only as a type marker.
 */
public interface AdViewable {
}
