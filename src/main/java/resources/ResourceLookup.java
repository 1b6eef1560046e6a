package resources;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import env.AppEnv;

/**
 * Looks up the app's string resources by name.
 */
public class ResourceLookup {

    /**
     * The string resource {@code name_id} (or {@code name} when there is no id) in the given
     * language tag, or {@code fallback} when the app has none.
     */
    public static String getString(String name, String id, String fallback, String locale) {
        Context context = AppEnv.getInstance().getContext();
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(TextUtils.isEmpty(id) ? name : name + "_" + id, "string", context.getPackageName());
        if (resId == 0) {
            return fallback;
        }
        if (TextUtils.isEmpty(locale)) {
            return resources.getString(resId);
        }
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(locale));
        return context.createConfigurationContext(configuration).getResources().getString(resId);
    }
}
