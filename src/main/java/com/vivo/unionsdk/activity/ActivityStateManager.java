/*
 * Holds one process-wide integer state, starting at 1, and passes each real change to registered
 * listeners. It also exposes the activity that its ActivityStackTracker reports as resumed. init
 * hooks the tracker into Application lifecycle callbacks and seeds it with already known
 * activities on the UI thread. The tracker then subscribes to this manager. Each listener added is
 * first sent a replay of the transitions leading to the current state, then every later change.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.cache.ActivityStackTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class ActivityStateManager {
    /**
     * setState ignores a value equal to this one, so listeners only hear real changes.
     */
    private int state = 1;
    /**
     * setState iterates over a copy, so a listener may remove itself while being notified, as
     * ActivityStackTracker does.
     */
    private List<ActivityStateListener> listeners = new ArrayList();
    private ActivityStackTracker activityCache = new ActivityStackTracker();

    public static class SingletonHolder {
        private static final ActivityStateManager INSTANCE = new ActivityStateManager();

        public static ActivityStateManager getInstance() {
            return INSTANCE;
        }
    }

    private ActivityStateManager() {
    }

    public static ActivityStateManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void init(final Context context, final SparseArray<ActivityInfo> activityInfos) {
        // the client may be created on a worker thread: the cache is only touched on the UI thread
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Registration comes before syncing, so lifecycle events arriving after this task
                // are recorded on top of the seeded entries.
                activityCache.register(context);
                activityCache.syncActivities(activityInfos);
            }
        });
    }

    public void addListener(ActivityStateListener listener) {
        // The duplicate check stops double delivery of later changes, but the replay below still
        // runs on every call.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        notifyOnUiThread(listener);
    }

    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state == state) {
            LOG.d(StringDecoder.decryptString(new byte[0], 176), StringDecoder.decryptString(new byte[0], 46) + state);
            return;
        }
        this.state = state;
        LOG.d(StringDecoderB.decryptString(new byte[0], 207), StringDecoder.decryptString(new byte[0], 149) + state);
        // Iterating a snapshot keeps the loop valid when a listener adds or removes listeners from
        // inside onStateChanged.
        for (ActivityStateListener listener : new ArrayList<ActivityStateListener>(listeners)) {
            listener.onStateChanged(state);
        }
    }


    public Activity getActivity() {
        return activityCache.getResumedActivity();
    }

    // Replays the state transitions up to the current state for the given listener.
    private void notifyOnUiThread(final ActivityStateListener listener) {
        // Captured now, so the replay reflects the state at registration even if it changes before
        // the UI task runs.
        final int currentState = this.state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Every replay starts with 1. For example, state 4 replays 1,2,3,4; state 3 or 5
                // replays 1,2,3; state 2 or 6 replays 1,2; any other value replays only 1.
                listener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }
}
