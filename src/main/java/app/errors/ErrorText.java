package app.errors;

import resources.ResourceLookup;

import android.text.TextUtils;

import model.AdItem;

import env.AppEnv;

public class ErrorText {

    // Compute error description string
    public static String describeError(AdItem item) {
        if (item == null) {
            return "";
        }

        String msg = item.getMessage();
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        return ResourceLookup.getString("rwtips", item.getId(), "", item.getLocale());
    }

    public static boolean isReady() {
        AppEnv.getInstance().refresh();
        throw null;
    }
}
