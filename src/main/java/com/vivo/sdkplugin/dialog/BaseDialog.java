/*
 * Provides a dialog base whose constructor builds the layout, caches the title, content and two
 * button views from it, and blanks a divider view, in that order, so subclasses can fill in text
 * once super() returns. initLayout is the hook subclasses override to choose a different
 * DialogLayout, and any override must assign layout, because bindViews reads every view from it.
 * The public linkOpened flag is state that subclasses set and that resetLinkOpened clears.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.crypto.StringDecoderB;

public class BaseDialog extends Dialog {
    public DialogLayout layout;
    public boolean linkOpened = false;
    private TextView contentView;
    public Context context;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;

    private void bindViews() {
        // When layout is null the four view fields stay null, and the title and content setters
        // then do nothing.
        if (this.layout != null) {
            this.titleView = this.layout.getTitleTextView();
            this.contentView = this.layout.getContentView();
            this.leftButton = this.layout.getLeftButton();
            this.rightButton = this.layout.getRightButton();
        }
    }

    // Makes a view looked up by resource name transparent; ignored if it is missing.
    private void clearDivider() {
        try {
            findViewById(getContext().getResources().getIdentifier(StringDecoderB.decryptString(new byte[]{},125), null, null)).setBackgroundColor(0);
        } catch (Exception e) { }
    }

    public View getContentView() {
        return this.contentView;
    }

    public Context getHostContext() {
        return this.context;
    }

    public void initLayout() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout dialogLayout = new DialogLayout(this.context);
        setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
        this.layout = dialogLayout;
    }

    public void setContentText(String str) {
        if (this.contentView != null) {
            // The string is parsed as HTML, so markup in it is rendered as formatting rather than
            // shown literally.
            this.contentView.setText(Html.fromHtml(str));
        }
    }

    public void resetLinkOpened() {
        this.linkOpened = false;
    }

    public void setTitleText(String str) {
        if (this.titleView != null) {
            this.titleView.setText(Html.fromHtml(str));
        }
    }

    /**
     * Returns the button so callers can chain a click listener onto it.
     */
    public TextView setRightButtonText(String str) {
        this.rightButton.setText(str);
        return this.rightButton;
    }

    public TextView setLeftButtonText(String str) {
        this.leftButton.setText(str);
        return this.leftButton;
    }

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Touches outside the dialog do not cancel it; back and explicit cancel still can.
        setCanceledOnTouchOutside(false);
        // initLayout must run before bindViews, which reads the views from the layout it sets. A
        // subclass override of initLayout runs here, before that subclass's own constructor body
        // and field assignments.
        initLayout();
        bindViews();
        clearDivider();
    }
}
