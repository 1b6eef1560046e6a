/*
 * Extends the recorder to remember the last resumed activity, split by whether its canonical class
 * name passes ActivityNameMatcher. Matching activities go to resumedActivityHash and others to
 * otherActivityHash. Lifecycle events are turned into ActivityStateManager states, but only after
 * the manager leaves state 1: 3 for the first activity, 4 when a matching activity resumes, 5 when
 * it pauses, 7 when it stops, and 6 when none remain. syncActivities seeds entries and subscribes
 * to the manager; the first state 2 it hears catches the manager up to 3 or 4.
 */
package com.vivo.unionsdk.activity.cache;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityNameMatcher;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class ActivityStackTracker extends ActivityRecorder implements ActivityStateListener {
    private int otherActivityHash;
    private int resumedActivityHash;

    /**
     * Only adds hashes not yet recorded, so live lifecycle data takes precedence over the
     * snapshot. A seeded entry in stage 3 becomes the resumed target without a name check.
     */
    public void syncActivities(SparseArray<ActivityInfo> activityInfos) {
        for (int i = 0; i < activityInfos.size(); i++) {
            int hash = activityInfos.keyAt(i);
            LOG.d(StringDecoder.decryptString(new byte[0], 169), StringDecoderB.decryptString(new byte[0], 188) + hash);
            if (this.activityInfos.get(hash) == null) {
                this.activityInfos.put(hash, activityInfos.valueAt(i));
                if (activityInfos.valueAt(i).mState == 3) {
                    this.resumedActivityHash = hash;
                }
            }
        }
        // addListener replays transitions on the UI thread, so if the manager has already reached
        // state 2, onStateChanged(2) fires here without a real change.
        ActivityStateManager.getInstance().addListener(this);
    }

    /**
     * Prefers the matching resumed activity, falls back to the other one, and returns null if both
     * have been destroyed, since destroy removes entries.
     */
    public Activity getResumedActivity() {
        ActivityInfo info = this.activityInfos.get(this.resumedActivityHash);
        LOG.d(StringDecoder.decryptString(new byte[0], 88), StringDecoderB.decryptString(new byte[0], 246) + this.resumedActivityHash + StringDecoder.decryptString(new byte[0], 203) + info);
        if (info != null) {
            return info.mActivity;
        }
        info = this.activityInfos.get(this.otherActivityHash);
        if (info != null) {
            return info.mActivity;
        }
        return null;
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 2 is handled, once: unsubscribing first keeps the setState calls below, which
        // notify listeners, from re-entering. With entries present the state moves to 3, then to 4
        // if the matching resumed activity is still recorded.
        if (state == 2) {
            ActivityStateManager.getInstance().removeListener(this);
            if (this.activityInfos.size() > 0) {
                ActivityStateManager.getInstance().setState(3);
            }
            if (this.activityInfos.get(this.resumedActivityHash) != null) {
                ActivityStateManager.getInstance().setState(4);
            }
        }
    }

    @Override
    public void recordState(Activity activity, int state) {
        boolean needChangeActprity = false;
        int currentHashcode = activity.hashCode();
        boolean isActProcessChangedForLauncher = false;
        // No activity was recorded before this event
        boolean isFirstActivity = this.activityInfos.size() == 0;
        if (state == 3) {
            if (ActivityNameMatcher.matches(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecoder.decryptString(new byte[0], 120), StringDecoder.decryptString(new byte[0], 99));
                this.resumedActivityHash = currentHashcode;
            } else {
                LOG.d(StringDecoder.decryptString(new byte[0], 241), StringDecoder.decryptString(new byte[0], 3));
                this.otherActivityHash = currentHashcode;
            }
        } else if (this.resumedActivityHash == currentHashcode && state == 5) {
            LOG.d(StringDecoder.decryptString(new byte[0], 47), StringDecoder.decryptString(new byte[0], 57));
            isActProcessChangedForLauncher = true;
        } else if (this.resumedActivityHash == currentHashcode && state == 4) {
            LOG.d(StringDecoder.decryptString(new byte[0], 164), StringDecoder.decryptString(new byte[0], 59));
            needChangeActprity = true;
        }
        LOG.i(StringDecoder.decryptString(new byte[0], 252), StringDecoder.decryptString(new byte[0], 206) + currentHashcode + StringDecoderB.decryptString(new byte[0], 51) + state);
        // The map is updated before the checks below, so a destroy of the last activity is already
        // removed when the size is tested.
        super.recordState(activity, state);
        // While the manager is at 1, events only update the map and push no state.
        if (ActivityStateManager.getInstance().getState() != 1) {
            if (isFirstActivity) {
                ActivityStateManager.getInstance().setState(3);
            }
            if (isActProcessChangedForLauncher) {
                ActivityStateManager.getInstance().setState(7);
            }
            // Example: matching activity 42 resumes and sets 4, pauses and sets 5, resumes and
            // sets 4 again, stops and sets 7.
            if (needChangeActprity) {
                ActivityStateManager.getInstance().setState(5);
            } else if (state == 3) {
                if (ActivityNameMatcher.matches(activity.getClass().getCanonicalName())) {
                    ActivityStateManager.getInstance().setState(4);
                }
            }
            // Checked last, so destroying the final activity leaves the manager at 6.
            if (this.activityInfos.size() == 0) {
                ActivityStateManager.getInstance().setState(6);
            }
        }
    }
}
