/*
 * Tracks Android activity lifecycle callbacks and keeps, per task id, an insertion-ordered map
 * from each activity's hashCode to a state code: 1 created, 2 started, 3 resumed, 4 paused, 5
 * stopped, 6 destroyed for a configuration change. getStateMap creates a task's map lazily, and
 * each callback writes its code through recordState. onActivityCreated first reads the task's last
 * entry through lastStateEntry, then records the new activity. currentActivityHash is set to a
 * newly created activity when that last entry is stopped, and reset to 0 when that activity is
 * destroyed.
 */
package ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 该类用于监听Activity生命周期，按任务记录各Activity的状态
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * tracker.
     */
    public static volatile ActivityLifecycleTracker instance;
    /**
     * Keyed by Activity.getTaskId(). Re-putting an existing activity keeps its original position,
     * so map order is first-seen order, not last-updated order.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStateMaps = new SparseArray<>();
    /**
     * 0 means no activity is currently marked.
     */
    public int currentActivityHash;

    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 记录某个Activity的状态
     *
     * @param activity
     */
    public final void recordState(Activity activity, int state) {
        // Overwrites any earlier state for the same hashCode in the activity's task.
        getStateMap(activity).put(activity.hashCode(), state);
    }

    public final LinkedHashMap<Integer, Integer> getStateMap(Activity activity){
        LinkedHashMap<Integer, Integer> stateMap = taskStateMaps.get(activity.getTaskId());
        if (stateMap == null) {
            stateMap = new LinkedHashMap<>();
            taskStateMaps.put(activity.getTaskId(), stateMap);
        }
        return stateMap;
    }

    public final void logLifecycle(Activity activity, String event) {
    }

    public int getCurrentActivityHash() {
        return currentActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> last = lastStateEntry(activity);
        if (last != null) {
            // State 6 means the previous instance was destroyed for a configuration change, so its
            // stale key is dropped before the recreated instance is recorded under its new hash.
            if (last.getValue() == 6) {
                getStateMap(activity).remove(last.getKey());
            } else if (last.getValue() == 5) {
                currentActivityHash = activity.hashCode();
            }
        }
        logLifecycle(activity, StringDecoderB.decryptString(new byte[]{},34));
        // Recorded after the lookup, so lastStateEntry sees the previous activity rather than this
        // one.
        recordState(activity, 1);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        logLifecycle(activity, StringDecoderB.decryptString(new byte[]{},55));
        recordState(activity, 5);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        logLifecycle(activity, StringDecoder.decryptString(new byte[]{},88));
        recordState(activity, 2);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        logLifecycle(activity, StringDecoder.decryptString(new byte[]{},217));
        recordState(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logLifecycle(activity, StringDecoder.decryptString(new byte[]{},180));
        recordState(activity, 4);

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration-change destroy leaves a 6 marker for the next onActivityCreated to
        // clear. Any other destroy removes the entry at once.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getStateMap(activity).remove(activity.hashCode());
        }

        // Only clears the mark when the destroyed activity is the marked one.
        if (activity.hashCode() == currentActivityHash) {
            currentActivityHash = 0;
        }
        logLifecycle(activity, StringDecoderB.decryptString(new byte[]{},215));

    }

    /**
     * Walks the whole entry set to reach the tail, because LinkedHashMap has no direct accessor
     * for it. Returns null for an empty map, and may create the task's map as a side effect of
     * getStateMap.
     */
    public final Map.Entry<Integer, Integer> lastStateEntry(Activity activity) {
        LinkedHashMap<Integer, Integer> map = getStateMap(activity);
        Iterator<Map.Entry<Integer, Integer>> taskStateIterator = map.entrySet().iterator();

        Map.Entry<Integer, Integer> lastEntry = null;
        while (taskStateIterator.hasNext()) {
            lastEntry = taskStateIterator.next();
        }
        return lastEntry;
    }


}
