package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * What the game SDK knows of other packages that use the command channel: their app type,
 * which each app declares in its manifest meta-data APP_TYPE_META_DATA (0 game when absent).
 */
public class CommandServer {
    static final String APP_TYPE_META_DATA = "vivo_union_app_type";
    private final Context context;

    private CommandServer(Context context) {
        this.context = context;
    }

    public static CommandServer getInstance(Context context) {
        return new CommandServer(context.getApplicationContext());
    }

    /** The app type the package declares; -1 when it is not installed. */
    public int getAppType(String packageName) {
        try {
            ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt(APP_TYPE_META_DATA, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
