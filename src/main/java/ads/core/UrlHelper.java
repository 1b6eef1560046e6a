package ads.core;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Query parameters of report URLs.
 */
public class UrlHelper {

    /** Gives {@code url} with query parameter {@code key} set to {@code value}, replacing an earlier one. */
    public static String setParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        return builder.appendQueryParameter(key, value == null ? "" : value).build().toString();
    }
}
