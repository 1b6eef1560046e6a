package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.cookie.WebPageDialog;
import com.vivo.unionsdk.login.SdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own screen in the game's process: hosts the web page (cookie/WebPageDialog) that
 * JumpUtils opens with the page's parameters. Backing out of the full client's upgrade page ends the
 * pay flow that opened it.
 */
public class UnionActivity extends Activity {
    public static final String EXTRA_PARAMS = "union_params";
    private BaseDialog page;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            params = new HashMap<String, String>();
        }
        page = new WebPageDialog(this, params);
        page.onShow();
    }

    @Override
    public void onBackPressed() {
        if (page == null || !page.onBackPressed()) {
            if (SdkManager.getInstance().getAccountState() != null) {
                // the full client's pages here are its upgrade pages: leaving one ends the pay flow waiting on it
                SdkManager.getInstance().setJumpFlag(-1, true);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.onDestroy();
            page = null;
        }
        super.onDestroy();
    }
}
