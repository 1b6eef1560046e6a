/*
 * parseBaseAttributes must run first, because it creates every AlphaValue field that
 * setDefaultSize and setProperty then write to. None of these values gets a listener, so setValue
 * only stores the number. bounds always spans from the origin to the current width and height.
 */
package com.zk.adengine.lk_view;

import android.graphics.RectF;

import expression.AlphaValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * A layer described by XML: position, size, rotation and pivot, each an attribute value, and the
 * rectangle it draws into.
 */
public class BaseLayerView {
    public AdContextInfo config;
    public AlphaValue x;
    public AlphaValue y;
    public AlphaValue width;
    public AlphaValue height;
    public AlphaValue rotation;
    public AlphaValue pivotX;
    public AlphaValue pivotY;
    public final RectF bounds = new RectF();

    public BaseLayerView(AdContextInfo config) {
        this.config = config;
    }

    public void parseBaseAttributes(XmlPullParser parser) {
        x = new AlphaValue(config, "x", parser.getAttributeValue(null, "x"), 0, null, true);
        y = new AlphaValue(config, "y", parser.getAttributeValue(null, "y"), 0, null, true);
        String w = parser.getAttributeValue(null, "w");
        // The short name wins: with w="100" and width="200" the width is 100, and with neither
        // present it is 0.
        width = new AlphaValue(config, "width", w != null ? w : parser.getAttributeValue(null, "width"), 0, null, true);
        String h = parser.getAttributeValue(null, "h");
        height = new AlphaValue(config, "height", h != null ? h : parser.getAttributeValue(null, "height"), 0, null, true);
        rotation = new AlphaValue(config, "rotation", parser.getAttributeValue(null, "rotation"), 0, null, false);
        pivotX = new AlphaValue(config, "pivotX", parser.getAttributeValue(null, "pivotX"), 0, null, true);
        pivotY = new AlphaValue(config, "pivotY", parser.getAttributeValue(null, "pivotY"), 0, null, true);
        // bounds ignores x, y and the pivot, so a layer at x=50 with w=100 and h=40 still gets
        // bounds 0,0,100,40.
        bounds.set(0, 0, width.getValue(), height.getValue());
    }

    public void setDefaultSize(int w, int h) {
        width.setValue(w);
        height.setValue(h);
        bounds.set(0, 0, w, h);
    }

    public void setProperty(String key, float value) {
        AlphaValue target = null;
        switch (key) {
            case "x": target = x; break;
            case "y": target = y; break;
            case "width": target = width; break;
            case "height": target = height; break;
            case "rotation": target = rotation; break;
            case "pivotX": target = pivotX; break;
            case "pivotY": target = pivotY; break;
            default: break;
        }
        // Unknown keys change nothing, not even bounds. Any known key, even x or rotation,
        // rebuilds bounds from width and height, so setProperty("width", 80) on a 100x40 layer
        // gives 0,0,80,40.
        if (target != null) {
            target.setValue(value);
            bounds.set(0, 0, width.getValue(), height.getValue());
        }
    }
}
