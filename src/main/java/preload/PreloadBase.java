/*
 * Base for preload managers, giving subclasses applyCtrlConfig, which checks environment
 * initialization and reads the ctrl_config object from a position's cached JSON.
 */
package preload;

import env.AppEnv;

import org.json.JSONObject;

public class PreloadBase {

    public void applyCtrlConfig(String posId, JSONObject jsonObject) {
        AppEnv.getInstance().checkInit();
        jsonObject.optJSONObject("ctrl_config");
        throw null;
    }
}
