package mapping;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.sdk.SdkCore;

/**
 * Maps an activity class name to the activity this app declares for it: the class itself, or the
 * app's subclass of it (a game engine's activity is run as the app's own subclass).
 */
public class ClassNameMapper {
    private static final ClassNameMapper INSTANCE = new ClassNameMapper();

    public static ClassNameMapper getInstance() {
        return INSTANCE;
    }

    /** The declared activity that is or extends the named class; the name itself when none does. */
    public String map(String className) {
        if (className == null) {
            return null;
        }
        Context context = SdkCore.getInstance().getContext();
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            Class<?> named = Class.forName(className, false, context.getClassLoader());
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    try {
                        Class<?> declared = Class.forName(info.name, false, context.getClassLoader());
                        if (named.isAssignableFrom(declared)) {
                            return info.name;
                        }
                    } catch (ClassNotFoundException | LinkageError ignored) {
                        // a declared activity this build does not hold
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException | LinkageError ignored) {
            // not a class of this app: the name stays as it is
        }
        return className;
    }
}
