package app.exp;

import request.AdRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ExpConfigHolder {
    /**
     * Starts as null rather than false, so readers must check it for null first.
     */
    public volatile AtomicBoolean loaded = null;
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * volatile is required so double-checked locking never publishes a partly constructed
     * instance.
     */
    public static volatile ExpConfigHolder instance;

    /**
     * 双重检查的懒加载单例。
     */
    public static ExpConfigHolder getInstance() {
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
     * Always returns null, whatever result is passed in.
     */
    public JSONObject parseResult(ExpResult result) {
        return null;
    }

    /**
     * Does nothing with the request or the flag.
     */
    public void updateState(AdRequest ori, boolean result) {
    }
}
