/*
 * Declares a JSON config check and an enabled query for a rule.
 */
package app.ui3;

import org.json.JSONObject;

public class ConfigRule {

    public boolean validate(JSONObject config) {
        throw null;
    }

    public boolean isEnabled() {
        throw null;
    }
}
