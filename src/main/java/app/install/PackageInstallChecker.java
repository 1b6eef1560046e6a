/*
 * Reports whether a package is installed by asking the PackageManager for its info. A null
 * context, an empty name or a NameNotFoundException gives NOT_INSTALLED.
 */
package app.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Tells whether an app is installed.
 */
public class PackageInstallChecker {
    public static final int NOT_INSTALLED = 0;
    public static final int INSTALLED = 1;

    public static final PackageInstallChecker instance = new PackageInstallChecker();

    public static PackageInstallChecker getInstance() {
        return instance;
    }

    public int getInstallState(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return NOT_INSTALLED;
        }
        try {
            // Only whether the lookup succeeds matters here; the returned info is not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return NOT_INSTALLED;
        }
    }
}
