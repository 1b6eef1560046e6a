/*
 * Shows a blocking error dialog when the plugin is created. The message comes from the plugin's
 * params under one key, with a fallback text when that value is empty. ErrorView swaps in a
 * single-button DialogLayout through the initLayout hook, then fills the title, the message and
 * the one button, whose click ends the current process. Back presses on the dialog are ignored,
 * and the plugin's own onBackPressed only logs.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePlugin;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class ErrorPlugin extends BasePlugin {

    public static class ErrorView extends BaseDialog {
        public String message;

        public ErrorView(Context context, String errorMessage) {
            super(context);
            message = errorMessage;
            // setupViews runs after super() so bindViews has already cached the views it writes
            // to.
            setupViews();
        }

        /**
         * Called from the BaseDialog constructor before message is assigned, so it must not read
         * message. It relies on the context field, which BaseDialog sets just before calling it.
         */
        @Override
        public void initLayout() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogLayout dialogLayout = new DialogLayout(context, DialogLayout.LayoutStyle.SINGLE_BUTTON);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
            layout = dialogLayout;
        }

        public void setupViews() {
            setTitleText(StringDecoderB.decryptString(new byte[]{},49));
            // Both a null and an empty message get the fallback text.
            if (TextUtils.isEmpty(message)) {
                message = StringDecoderB.decryptString(new byte[]{},142);
            }
            setContentText(message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                TextView textView = (TextView) contentView;
                // 16 dp is converted to pixels for the screen density; for example, at density 2.0
                // this gives 32 px. Only the left side is padded, and the other sides are set to
                // zero.
                int padding16dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
                textView.setPadding(padding16dp, 0, 0, 0);
            }
            setRightButtonText(StringDecoderB.decryptString(new byte[]{},111))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button ends the whole process rather than just closing the
                            // dialog.
                            Helpers.killCurrentProcess();
                        }
                    });
        }

        // Back is ignored; the dialog can only be left through its button.
        @Override
        public void onBackPressed() {
        }
    }

    public ErrorPlugin(Activity hostActivity, Map<String, String> cmdParams) {
        super(hostActivity, cmdParams);
    }

    @Override
    public int getDisplayType() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoderB.decryptString(new byte[]{},226), StringDecoderB.decryptString(new byte[]{},94));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String error = params.get(StringDecoder.decryptString(new byte[]{},64));
        // The dialog is built on the host activity, so BaseDialog's context and getHostContext are
        // that activity.
        new ErrorView(activity, error).show();
    }

    @Override
    public boolean onBackPressed() {
        String decryptString = StringDecoder.decryptString(new byte[]{},189);
        String decryptString2 = StringDecoderB.decryptString(new byte[]{},125);
        LOG.d(decryptString, decryptString2);
        // Returns true without calling super, whereas PayPlugin leaves back handling to
        // BasePlugin.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
