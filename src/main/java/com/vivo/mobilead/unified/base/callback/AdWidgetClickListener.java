package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickArea;

/**
 * Told of each click on an ad widget, with where and how the click happened.
 */
public interface AdWidgetClickListener {
    void onClick(View view, AdClickArea clickArea);
}
