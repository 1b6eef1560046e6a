/*
 * Frame layout typed as S14View that adds no touch or click handling; its constructor only sets
 * three string fields.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class ClickableFrameContainer extends FrameLayout implements S14View {
    private String hintText;
    private String footerText;
    private String actionText;

    /**
     * The NonNull annotation is the SDK's own, imported from its annotation package.
     */
    public ClickableFrameContainer(@NonNull Context context) {
        super(context);
        this.hintText = StringDecoder.decrypt(new byte[]{}, 39);
        this.footerText = ByteStringDecoder.decode(new byte[]{31}, 44);
        this.actionText = ByteStringDecoder.decode(new byte[]{-101}, 175);
    }
}
