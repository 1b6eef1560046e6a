package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks the ad views of one kind of layout.
 */
public interface S7View {
}
