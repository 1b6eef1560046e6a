/*
 * Builds the reward panel as a vertical list: the ad's title, then three buttons. A tap on any
 * button dismisses the panel and passes that button's action code to the listener set through
 * AdDialogBase. The title is read from the bound item each time the panel is shown, so setAdModel
 * must come before show.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.view.dialog.AdDialogBase;
import com.vivo.mobilead.unified.base.view.dialog.action.ActionInfo;

/**
 * The reward panel shown when the player tries to leave the reward video: the ad's title, a
 * button for the ad (503), one to keep watching (502) and one to leave (501).
 */
public class InteractionDialog extends AdDialogBase<AdModel> {
    protected final TextView titleView;
    protected final Button closeButton;

    public InteractionDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        action(context, layout, 503, "Open");
        action(context, layout, 502, "Continue");
        // Kept so a subclass such as DelayedDialog can enable or disable the leave button just
        // before showing.
        closeButton = action(context, layout, 501, "Close");
        // The buttons were added first, so inserting at index 0 puts the title above them; top to
        // bottom the panel reads title, 503, 502, 501.
        layout.addView(titleView, 0);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    private Button action(Context context, LinearLayout layout, final int type, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is dismissed before the listener runs. The reported point is the
                // button's top-left corner on screen, not where the finger touched.
                dismiss();
                if (actionListener != null) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    actionListener.onAction(type, new ActionInfo(location[0], location[1]), ClickSource.WIDGET);
                }
            }
        });
        layout.addView(button);
        return button;
    }

    @Override
    public void show() {
        if (item != null) {
            titleView.setText(item.getTitle());
        }
        super.show();
    }
}
