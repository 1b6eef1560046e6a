package com.vivo.mobilead.unified.base.render;

import com.vivo.ad.model.AdReportInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Clicks on a template's action components, as the component reports them to the ad view.
 */
public interface RenderCallback {
    void onFeedbackClick(ViewBase view, AdReportInfo reportInfo, boolean disableReport);

    void onPriceActionClick(ViewBase view, boolean isConverted, String downloadUrl, int actionButtonCount,
                            double realPrice, int mainX, int mainY, int upX, int upY);

    void onActionClick(ViewBase view, boolean isConverted, String downloadUrl, int mainX, int mainY, int upX, int upY);
}
