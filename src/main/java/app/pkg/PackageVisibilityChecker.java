package app.pkg;

import android.content.Context;

import app.install.PackageInstallChecker;

/**
 * Tells whether an app is installed and visible to this one.
 */
public class PackageVisibilityChecker {

    public static boolean isPackageVisible(Context context, String packageName) {
        return PackageInstallChecker.getInstance().getInstallState(context, packageName) == PackageInstallChecker.INSTALLED;
    }
}
