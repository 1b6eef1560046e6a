/*
 * Runs a help-or-pay confirmation flow. onCreate reads an action value from params and shows
 * either a help dialog or a pay confirmation dialog. When the action matches neither, it closes at
 * once and reports failure 107 to AuthenticManager. Each button and back path reports an event
 * through reportEvent and an outcome to AuthenticManager. A cancel listener attached in onCreate
 * turns any cancel of the shown dialog into closing the plugin. onResume clears the help dialog's
 * link flag and can close the plugin when a param matches.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.pay.PayInfoListener;
import com.vivo.sdkplugin.request.PayRequest2;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.login.AuthenticManager;
import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.ui.BasePlugin;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class PayPlugin extends BasePlugin {
    /**
     * Dialog shown by onCreate. It stays null when the action matches neither case, and onResume
     * then skips resetting the link flag.
     */
    private BaseDialog dialog;

    public static class HelpDialog extends BaseDialog {

        public HelpDialog(Context context) {
            super(context);
            // setupViews runs after super() so the views cached by BaseDialog are already bound.
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecoder.decryptString(new byte[]{},156));
            setContentText(StringDecoder.decryptString(new byte[]{},2));
            setRightButtonText(StringDecoder.decryptString(new byte[]{},221)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the link only once until the plugin resumes.
                    if (!HelpDialog.this.linkOpened) {
                        HelpDialog.this.linkOpened = true;
                        PayPlugin.reportEvent(HelpDialog.this.getContext(), StringDecoder.decryptString(new byte[]{},57), StringDecoder.decryptString(new byte[]{},157));
                        // The host context is cast to Activity. onCreate builds the dialog with
                        // the plugin's activity, so the cast holds for dialogs created there.
                        Helpers.openByBrowser((Activity) HelpDialog.this.getHostContext(), StringDecoderB.decryptString(new byte[]{},19));
                    }
                }
            });
            setLeftButtonText(StringDecoderB.decryptString(new byte[]{},112)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayPlugin.reportEvent(HelpDialog.this.getContext(), StringDecoderB.decryptString(new byte[]{},96), StringDecoder.decryptString(new byte[]{},131));
                    // Failure 101 is reported before cancelling. Cancelling then reaches the
                    // listener from onCreate, which closes the plugin.
                    AuthenticManager.getInstance().onVerifyFailed(101);
                    HelpDialog.this.cancel();
                }
            });
            LOG.d(StringDecoderB.decryptString(new byte[]{},189), StringDecoderB.decryptString(new byte[]{},191));
        }

        @Override
        public void onBackPressed() {
            // Dialog.onBackPressed cancels a cancelable dialog, which closes the plugin through
            // the cancel listener. Failure 101 is then reported, as with the left button.
            super.onBackPressed();
            PayPlugin.reportEvent(HelpDialog.this.getContext(), StringDecoder.decryptString(new byte[]{},21), StringDecoder.decryptString(new byte[]{},143));
            AuthenticManager.getInstance().onVerifyFailed(101);
        }
    }

    public static class PayConfirmDialog extends BaseDialog {

        public PayConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecoder.decryptString(new byte[]{},168));
            setContentText(StringDecoder.decryptString(new byte[]{},63));
            setRightButtonText(StringDecoderB.decryptString(new byte[]{},84))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PayPlugin.reportEvent(getContext(), StringDecoder.decryptString(new byte[]{},219), StringDecoder.decryptString(new byte[]{},153));
                            // dismiss rather than cancel, so the closing cancel listener does not
                            // fire yet. The plugin stays open while the pay request is in flight.
                            dismiss();
                            PayRequest2 payRequest = new PayRequest2();
                            // The request reuses the params held by AuthenticManager. This app's
                            // package name is passed alongside the listener.
                            payRequest.setParams(AuthenticManager.getInstance().getParams());
                            SdkManager.getInstance().sendCommandWithPayListener(payRequest, new PayInfoListener() {
                                @Override
                                public void onPayInfo(VivoPayInfo vivoPayInfo) {
                                    // A null pay info ends the flow with failure 105 and a cancel,
                                    // which closes the plugin.
                                    if (vivoPayInfo == null) {
                                        AuthenticManager.getInstance().onVerifyFailed(105);
                                        PayConfirmDialog.this.cancel();
                                        return;
                                    }
                                    Activity hostActivity = (Activity) PayConfirmDialog.this.getHostContext();
                                    LOG.d(StringDecoderB.decryptString(new byte[]{},139), StringDecoder.decryptString(new byte[]{},114));
                                    // Payment goes through the bootstrap SdkManager's proxy
                                    // client, a different class from the SdkManager imported at
                                    // the top.
                                    com.vivo.unionsdk.client.bootstrap.SdkManager.getInstance().getProxyClient().payV2(hostActivity, vivoPayInfo, new VivoPayCallback() {
                                        @Override
                                        public void onVivoPayResult(int status, OrderResultInfo orderResultInfo) {
                                            // Status 0 counts as success. Any other status is
                                            // forwarded unchanged as the failure code.
                                            if (status == 0) {
                                                AuthenticManager.getInstance().onVerifyOk();
                                            } else {
                                                AuthenticManager.getInstance().onVerifyFailed(status);
                                            }
                                            // Cancel after the earlier dismiss still delivers the
                                            // cancel event, so the plugin closes once the result
                                            // is reported.
                                            PayConfirmDialog.this.cancel();
                                        }
                                    });
                                }
                            }, PayConfirmDialog.this.getContext().getPackageName());
                        }
                    });
            setLeftButtonText(StringDecoder.decryptString(new byte[]{},85))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PayPlugin.reportEvent(getContext(), StringDecoder.decryptString(new byte[]{},163), StringDecoder.decryptString(new byte[]{},4));
                            // Here cancel comes before onVerifyFailed(106), the reverse of the
                            // help dialog's left button.
                            cancel();
                            AuthenticManager.getInstance().onVerifyFailed(106);
                        }
                    });
            LOG.d(StringDecoderB.decryptString(new byte[]{},149), StringDecoderB.decryptString(new byte[]{},88));
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            PayPlugin.reportEvent(getContext(), StringDecoder.decryptString(new byte[]{},22), StringDecoder.decryptString(new byte[]{},166));
            // Back reports the same failure 106 as the left button, after cancelling through
            // super.
            AuthenticManager.getInstance().onVerifyFailed(106);
        }
    }

    public static void reportEvent(Context context, String str, String str2) {
        // Wraps the single detail string in a one-element array for PayReporter.
        PayReporter.reportEvent(context, str, new String[]{str2});
    }

    public PayPlugin(Activity hostActivity, Map<String, String> cmdParams) {
        super(hostActivity, cmdParams);
    }

    @Override
    public int getDisplayType() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecoderB.decryptString(new byte[]{},46), StringDecoderB.decryptString(new byte[]{},192));
        if (dialog != null) {
            // Clears the flag so the help link can be opened again after the plugin resumes.
            dialog.resetLinkOpened();
        }
        // When this param matches, the plugin closes and reports failure 102 on each resume.
        if (TextUtils.equals(params.get(StringDecoder.decryptString(new byte[]{},0)), StringDecoderB.decryptString(new byte[]{},4))) {
            close();
            AuthenticManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String action = params.get(StringDecoderB.decryptString(new byte[]{},86));
        LOG.d(StringDecoderB.decryptString(new byte[]{},200), StringDecoder.decryptString(new byte[]{},13) + action);
        // A missing action becomes "null" and falls through to the default branch.
        String actionKey = String.valueOf(action);
        // 65535 serves as the no-match marker, which the switch sends to the default branch.
        char c = 65535;
        int hashCode = actionKey.hashCode();
        // The hash test is only a quick filter; equals still decides the match, so another key
        // with the same hash falls through to default.
        if (hashCode != 49) {
            if (hashCode == 50 && actionKey.equals(StringDecoder.decryptString(new byte[]{},47))) {
                c = 1;
            }
        } else if (actionKey.equals(StringDecoderB.decryptString(new byte[]{},230))) {
            c = 0;
        }
        switch (c) {
            case 0:
                PayReporter.reportEvent(activity, StringDecoder.decryptString(new byte[]{},45), new String[0]);
                dialog = new HelpDialog(activity);
                break;
            case 1:
                PayReporter.reportEvent(activity, StringDecoderB.decryptString(new byte[]{},222), new String[0]);
                dialog = new PayConfirmDialog(activity);
                break;
            default:
                // With no dialog created, the plugin closes immediately and reports failure 107.
                close();
                AuthenticManager.getInstance().onVerifyFailed(107);
                break;
        }
        // Cancelling either dialog, whether by button, back or after payment, closes the plugin;
        // dismiss alone does not.
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PayPlugin.this.close();
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecoder.decryptString(new byte[]{},219), StringDecoderB.decryptString(new byte[]{},146));
        // After logging, back handling is left to BasePlugin.
        return super.onBackPressed();
    }
}
