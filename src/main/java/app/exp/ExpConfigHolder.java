/*
 * Holds one lazily created shared instance whose parseResult turns a fetched experiment result's
 * value text into a JSON object.
 */
package app.exp;

import report.AdRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpConfigHolder {
    public volatile AtomicBoolean loaded = null;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public static volatile ExpConfigHolder instance;

    /**
     * 双重检查的懒加载单例。
     */
    public static ExpConfigHolder getInstance() {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        // The volatile field lets other threads see the finished object.
        if (instance == null) {
            synchronized (ExpConfigHolder.class) {
                if (instance == null) {
                    instance = new ExpConfigHolder();
                }
            }
        }
        return instance;
    }

    /**
     * The result's value as a JSON object; null for an empty or unreadable result.
     */
    public JSONObject parseResult(ExpResult result) {
        if (result == null || result.value == null) {
            return null;
        }
        try {
            return new JSONObject(result.value);
        } catch (JSONException e) {
            return null;
        }
    }

    public void updateState(AdRequest ori, boolean result) {
    }
}
