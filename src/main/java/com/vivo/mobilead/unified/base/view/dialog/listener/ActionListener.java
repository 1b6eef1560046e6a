package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.view.dialog.action.ActionInfo;

/**
 * An action taken in an ad dialog: 501 close, 502 continue, 503 button, 504 close from the
 * dialog, 505 panel.
 */
public interface ActionListener {
    void onAction(int type, ActionInfo actionInfo, ClickSource clickSource);
}
