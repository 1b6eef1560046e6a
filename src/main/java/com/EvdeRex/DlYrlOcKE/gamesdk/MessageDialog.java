/*
 * A dialog whose building, layout and click handling all run in native methods. The Java side only
 * keeps the views and listeners those methods fill in, as public fields. The constructor hands its
 * context, style and message to initDialog. The setup methods take those same three values, so the
 * views they build pass between them through these fields rather than through return values.
 * Static accessors take the dialog as an argument so that other classes can read or change its
 * state.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.app.Dialog;
import android.content.Context;
import android.support.util.T9Yec;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialog extends Dialog {
    public int textSize;

    public LinearLayout contentLayout;
    public LinearLayout messageLayout;
    public LinearLayout buttonLayout;

    public TextView titleView;
    public ImageView iconView;
    /**
     * Both listeners start null, so code that reads them through getPositiveListener or
     * getNegativeListener must expect null until they are assigned.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public int buttonHeight;
    public TextView messageView;
    public ImageView closeIcon;
    public int gravity;
    public TextView negativeButtonView;
    public View spacerView;
    public TextView positiveButtonView;
    /**
     * Defaults to true and is separate from the base Dialog's cancelable state; the static
     * setCancelable below writes only this field.
     */
    public boolean cancelable = true;
    public ImageView rightIcon;
    public ImageView leftIcon;
    public View dividerView;

    // Registers the native method bodies of this class.
    static {
        T9Yec.classesInit0(171);
    }

    public MessageDialog(Context context, int style, String message) {
        super(context);
        // initDialog runs only after super(context) has returned, so the base Dialog already
        // exists before any native setup touches it.
        initDialog(context, style, message);
    }

    /**
     * Static accessors take the dialog explicitly, so passing a null dialog throws
     * NullPointerException.
     */
    public static boolean isCancelable(MessageDialog dialog) {
        return dialog.cancelable;
    }

    public static View.OnClickListener getPositiveListener(MessageDialog dialog) {
        return dialog.positiveListener;
    }

    public static TextView getTitleView(MessageDialog dialog) {
        return dialog.titleView;
    }

    public static View.OnClickListener getNegativeListener(MessageDialog dialog) {
        return dialog.negativeListener;
    }

    /**
     * Returns the value it stored, so setCancelable(d, false) leaves d.cancelable false and also
     * yields false.
     */
    public static boolean setCancelable(MessageDialog dialog, boolean cancelable) {
        dialog.cancelable = cancelable;
        return cancelable;
    }

    public native void initDialog(Context context, int style, String message);

    @Override
    public native void setTitle(CharSequence title);

    public native void setTextSize(float size);

    public final native void setupTitle(Context context, int style, String message);

    public final native void setupMessage(Context context, int style, String message, int buttonSize);

    public final native void setupButtons(Context context, int style, String message, int buttonSize);

    public final native void layoutViews();

    public native void setContentClickListener(View.OnClickListener listener);

    public native void setMessageClickListener(View.OnClickListener listener);
}
