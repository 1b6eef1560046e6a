/*
 * Tracks each Activity's lifecycle stage in a SparseArray keyed by the activity's hashCode, fed by
 * Application lifecycle callbacks once register is called. Stages are numbered 1 (created) through
 * 5 (stopped); 6 (destroyed) deletes the entry. Subclasses override recordState and read the
 * shared activityInfos directly.
 */
package com.vivo.unionsdk.activity.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class ActivityRecorder {
    /**
     * Protected so ActivityStackTracker can seed and query it.
     */
    protected SparseArray<ActivityInfo> activityInfos = new SparseArray();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityRecorder.this.recordState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityRecorder.this.recordState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityRecorder.this.recordState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityRecorder.this.recordState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityRecorder.this.recordState(activity, 5);
        }

        // Saving instance state has no stage number, so nothing is recorded.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityRecorder.this.recordState(activity, 6);
        }
    };

    /**
     * The application context must be an Application, or the cast throws ClassCastException.
     */
    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * An entry is created on the first event that isn't a destroy, not only on create; later
     * events update mState in place. Example: hash 42 created puts (42, 1), resumed sets mState 3,
     * destroyed removes key 42.
     */
    public void recordState(Activity activity, int state) {
        int currentHashcode = activity.hashCode();
        LOG.d(StringDecoder.decryptString(new byte[0], 74), StringDecoder.decryptString(new byte[0], 8) + currentHashcode + StringDecoderB.decryptString(new byte[0], 144) + state);
        if (state == 6) {
            this.activityInfos.remove(currentHashcode);
        } else if (this.activityInfos.get(currentHashcode) != null) {
            this.activityInfos.get(currentHashcode).mState = state;
        } else {
            this.activityInfos.put(currentHashcode, new ActivityInfo(activity, state));
        }
    }

    /**
     * Returns the live array, so callers see later updates.
     */
    public SparseArray<ActivityInfo> getActivityInfos() {
        return this.activityInfos;
    }
}
