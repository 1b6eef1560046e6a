package com.vivo.mobilead.unified.base;

/**
 * One ad of the app's, ready to be loaded on an order.
 */
public abstract class AdWrap {
    public abstract void load(AdCommand command);
}
