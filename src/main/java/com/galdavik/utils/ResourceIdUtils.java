/*
 * Maps a resource name to its id in the app's own package, with one thin wrapper per resource
 * type, all going through Resources.getIdentifier.
 */
package com.galdavik.utils;

import android.content.Context;

/**
 * Looks the app's resources up by name; 0 when there is none.
 */
public class ResourceIdUtils {
    private static int getIdentifier(Context context, String name, String type) {
        // The lookup is by string at runtime, so a misspelled name is not caught at build time;
        // callers must check for 0, e.g. getLayoutId with a name no layout has gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }
}
