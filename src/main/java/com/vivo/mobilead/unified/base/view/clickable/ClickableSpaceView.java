/*
 * Ad widget view typed as S8View that adds nothing to BaseAdWidgetView except three string fields
 * set in its constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.view.BaseAdWidgetView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class ClickableSpaceView extends BaseAdWidgetView implements S8View {
    private String hintText;
    private String footerText;
    private String actionText;

    public ClickableSpaceView(Context context) {
        super(context);
        this.hintText = ByteStringDecoder.decode(new byte[]{104}, 89);
        this.footerText = ByteStringDecoder.decode(new byte[]{4}, 55);
        this.actionText = StringDecoder.decrypt(new byte[]{}, 83);
    }
}
