/*
 * Single-method contract for reporting an ad click; it can be the target of a lambda.
 */
package com.EvdeRex.WSlLmBa.adview;

public interface AdClickListener {
    void onAdClick();
}
