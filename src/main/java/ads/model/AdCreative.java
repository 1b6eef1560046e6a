package ads.model;

import org.json.JSONObject;

/**
 * One creative of a preloaded splash ad and the day ("yyyy-MM-dd") it is to be shown on.
 */
public class AdCreative {
    public final String date;

    public AdCreative(JSONObject json) {
        date = json.optString("date");
    }

    public String getDate() {
        return date;
    }
}
