/*
 * Static helpers that find the Activity behind a view or context, and check whether that Activity
 * is still usable. findActivityFromView first unwraps the root view's own context. If that gives
 * no Activity, it searches the root's descendants depth-first and unwraps each child's context
 * with the same helper.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import app.crypto.StringDecoderB;

import env.AppEnv;

public class ActivityUtils {

        public static Activity findActivityFromView(View view) {
            if (view == null) return null;
            View rootView = view.getRootView();
            if (rootView == null) return null;
            Activity activity = findActivityFromContext(rootView.getContext());
            if (activity != null) return activity;
            // This runs only when the root's own context gives no Activity. The first descendant,
            // in depth-first order, whose context unwraps to an Activity wins.
            if (rootView instanceof ViewGroup) {
                return findActivityFromGroup((ViewGroup) rootView);
            }
            return null;
        }

        public static Activity findActivityFromGroup(ViewGroup vg) {
            if (vg == null) return null;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                if (child == null) continue;
                Activity activity = findActivityFromContext(child.getContext());
                if (activity != null) return activity;
                if (child instanceof ViewGroup) {
                    activity = findActivityFromGroup((ViewGroup) child);
                    if (activity != null) return activity;
                }
            }
            return null;
        }

        public static Activity findActivityFromContext(Context context) {
            // Recursion stops at the first context that is not a ContextWrapper, null included,
            // and then returns null. An Activity is itself a ContextWrapper, so the order of these
            // two checks does not change the result.
            if (!(context instanceof ContextWrapper)) return null;
            if (context instanceof Activity) return (Activity) context;
            return findActivityFromContext(((ContextWrapper) context).getBaseContext());
        }

        public static boolean isActivityAlive(Activity activity) {
            if (activity == null) return false;
            // A finishing activity counts as not alive even before it is destroyed. isDestroyed
            // needs API level 17 or higher.
            return !activity.isFinishing() && !activity.isDestroyed();
        }

        public static void reportError() {
            AppEnv.getInstance().ensureInitialized();
            StringDecoderB.decryptStringB(new byte[]{}, 31);
            // Ends by throwing a NullPointerException.
            throw null;
        }
    }
