/*
 * Empty class with no fields or methods; it carries no state and no behavior.
 */
package com.EvdeRex.WSlLmBa.adview;

public class AdPlaceholder {
}
