package com.vivo.mobilead.unified.base.callback;

/**
 * A layout whose clicks go to an ad widget click listener.
 */
public interface AdWidgetClickLayout {
    void setOnADWidgetClickListener(AdWidgetClickListener listener);
}
