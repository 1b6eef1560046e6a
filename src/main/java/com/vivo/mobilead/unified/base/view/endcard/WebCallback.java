package com.vivo.mobilead.unified.base.view.endcard;

import com.vivo.mobilead.model.click.ClickSource;

/**
 * What an H5 end card tells its host: loaded, failed, clicked, or closed.
 */
public interface WebCallback {
    void onLoaded();

    void onLoadFailed(String message);

    void onClick(int clickType, boolean isLeft, ClickSource clickSource);

    void onDismiss();
}
