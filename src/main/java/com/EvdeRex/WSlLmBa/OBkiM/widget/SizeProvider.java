/*
 * One-method interface returning an int size for a given AdUnit, so it can be supplied as a
 * lambda.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import com.EvdeRex.WSlLmBa.adcore.AdUnit;

public interface SizeProvider {
    int getSize(AdUnit type);
}
