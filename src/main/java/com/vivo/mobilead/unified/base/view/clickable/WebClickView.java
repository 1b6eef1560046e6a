/*
 * Web view built on CommonWebView and typed as S5View. The constructor forwards its boolean to the
 * parent and sets three string fields; it adds no other behavior.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import crypto.StringDecoder;

public class WebClickView extends CommonWebView implements S5View {
    private String urlText;
    private String titleText;
    private String descriptionText;

    public WebClickView(Context context, boolean z) {
        super(context, z);
        this.urlText = StringDecoder.decrypt(new byte[]{}, 124);
        this.titleText = StringDecoder.decrypt(new byte[]{}, 131);
        this.descriptionText = StringDecoder.decrypt(new byte[]{}, 134);
    }
}
