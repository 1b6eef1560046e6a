/*
 * Follows activity lifecycle events for a whole application once register hooks its callbacks in.
 * Created activities are recorded by simple class name in creation order, the last name counting
 * as the top; destruction removes the name and releases NetworkUtil once none remain. Resumes, and
 * pauses of the top activity, update the paused flag, the optional Listener and ForegroundManager,
 * and a resume also records the current activity. One shared instance is reached through
 * getInstance.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ForegroundManager;
import com.vivo.mobilead.util.ActivityCallback;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import app.crypto.StringDecoderB;

public class ActivityTracker {

    private static final String tag = StringDecoderB.decryptString(new byte[]{}, 191);

    /**
     * Names are unique, so two live instances of one class share an entry, and destroying either
     * of them removes it.
     */
    private final LinkedList<String> activityNames = new LinkedList<>();

    /**
     * Returns an empty string when no activity is tracked.
     */
    public String getTopActivityName() {
        return activityNames.isEmpty() ? "" : activityNames.getLast();
    }

    private ActivityCallback callback;

    /**
     * Returns the tracked list itself, so changes made by the caller alter what the tracker sees.
     */
    public LinkedList<String> getActivityNames() {
        return activityNames;
    }

    public static String getTag() {
        return tag;
    }

    private boolean paused = false;

    private Listener listener;

    public interface Listener {
        void onResumed();
        void onPaused();
    }

    private Activity currentActivity;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (ActivityTracker.this.callback != null) {
                ActivityTracker.this.callback.onDestroyed();
            }

            removeActivity(activity);
            if (getActivityNames().size() == 0) {
                LogUtil.info(tag, StringDecoderB.decryptString(new byte[]{}, 125));
                NetworkUtil.release();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pauses of activities below the top are ignored; isTopActivity also answers true when
            // the list is empty or the activity is null, so those pauses still count. Here paused
            // is true, so setForeground receives false.
            if (isTopActivity(activity)) {
                paused = true;
                if(listener != null) {
                    listener.onPaused();
                }
                ForegroundManager.getInstance().onPause();
                ForegroundManager.getInstance().setForeground(!paused);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume counts, whatever the activity, and setForeground receives true because
            // paused was just cleared.
            paused = false;
            if(listener != null) {
                listener.onResumed();
            }
            ForegroundManager.getInstance().onResume();
            ForegroundManager.getInstance().setForeground(!paused);
            currentActivity = activity;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    };
    private Handler handler = new Handler(Looper.getMainLooper());
    public static class SingletonHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }
    public static ActivityTracker getInstance() {
        return SingletonHolder.getInstance();
    }
    private Map<String, Boolean> lifeMap = new LinkedHashMap<>();

    private ActivityTracker() {
    }

    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
    /**
     * Activities whose class has an empty simple name, such as anonymous classes, are not tracked.
     */
    private void addActivity(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String name = activity.getClass().getSimpleName();
            if (!activityNames.contains(name)) {
                activityNames.add(name);
            }

        }
    }

    private void removeActivity(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            activityNames.remove(activity.getClass().getSimpleName());
        }

    }

    /**
     * Compares against the last name in the list, which is the most recently created activity
     * still alive.
     */
    public boolean isTopActivity(Activity topActivity) {
        if (activityNames.size() != 0 && topActivity != null && !TextUtils.isEmpty(topActivity.getClass().getSimpleName())) {
            String topActivityName = topActivity.getClass().getSimpleName();
            return topActivityName.equals(activityNames.get(activityNames.size() - 1));
        } else {
            return true;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * True after the top activity pauses and until any activity resumes.
     */
    public boolean isPaused() {
        return paused;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
