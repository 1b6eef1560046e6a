/*
 * Empty marker interface; AdLayout stores one and accepts one through o0ooOo0.
 */
package com.EvdeRex.WSlLmBa.adview;

public interface AdSlotMarker {

}
