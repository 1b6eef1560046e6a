package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.UnionActivity;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens SDK pages: the SDK's own screen in the game (UnionActivity with the web page), pages of the
 * game-service app by link, or by jump type through the service connection.
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";
    private static final String EXTRA_FROM_PACKAGE = "from_package";

    /** The SDK's own screen in the game's process, showing the page the parameters describe. */
    public static void jumpToClientActivity(Activity activity, String path, String packageName, Map<String, String> params) {
        if (activity == null) {
            LOG.e(TAG, "no activity to open " + path);
            return;
        }
        LOG.d(TAG, "open " + path + " for " + packageName);
        Intent intent = new Intent(activity, UnionActivity.class);
        intent.putExtra(UnionActivity.EXTRA_PARAMS, params == null ? new HashMap<String, String>() : new HashMap<String, String>(params));
        activity.startActivity(intent);
    }

    /** A page of the game-service app by its link. */
    public static void jumpTo(Activity activity, String uri, String packageName, Map<String, String> params) {
        String link = UrlHelpers.appendParams(uri, params);
        if (activity == null) {
            LOG.e(TAG, "no activity to open " + link);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.putExtra(EXTRA_FROM_PACKAGE, packageName);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e(TAG, "can't open " + link, e);
        }
    }

    /** A page of the game-service app by jump type, sent through the service connection. */
    public static void jumpTo(Activity activity, int jumpType, String packageName, Map<String, String> params) {
        if (activity == null) {
            LOG.e(TAG, "no activity for jump " + jumpType);
            return;
        }
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }

    /** The game's page in the game center app. */
    public static void jumpToGameCenter(Activity activity, String uri, String packageName, Map<String, String> params) {
        jumpTo(activity, uri, packageName, params);
    }
}
