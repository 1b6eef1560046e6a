/*
 * Builds a small vertical dialog in code: a message line above a single button that only
 * dismisses. Callers set a DialogListener, then call show(int), which picks the message from the
 * skip strategy and then shows the dialog. The dialog's own show and dismiss events are forwarded
 * to that listener. So closing by the button, the back key or a dismiss() from code all reach
 * listener.dismiss().
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/**
 * The tip shown when the player asks to skip a reward video: what skipping costs, and a button
 * back to the video.
 */
public class AdDialog extends Dialog {
    private final TextView messageView;
    /**
     * Stays null until setDialogListener is called. Both forwarding callbacks check for null, so
     * the dialog also works with no listener.
     */
    private DialogListener listener;

    public AdDialog(Context context, AdModel adModel, String source) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(context);
        layout.addView(messageView);
        Button back = new Button(context);
        back.setText("OK");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only dismisses. The dismiss listener below is what reports the close,
                // so the button and every other way of closing follow the same path.
                dismiss();
            }
        });
        layout.addView(back);
        setContentView(layout);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    // Strategy 1: the reward is lost by skipping; 0: the reward still needs the full video.
    public void show(int skipStrategy) {
        // Any value other than 1 gets the full-video message; for example, 2 shows the same text
        // as 0.
        messageView.setText(skipStrategy == 1 ? "Skip now and lose the reward?" : "Watch to the end for the reward.");
        show();
    }

    public interface DialogListener {
        void dismiss();

        void onShow();
    }
}
