package com.galdavik.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.galdavik.utils.PreferencesUtils;

import crypto.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Consent given for this app version lets check() pass; a new version asks again. */
@RunWith(RobolectricTestRunner.class)
public class PrivicyHelperTest {
    @Test
    public void consentHoldsOncePerAppVersion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo pkg = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName());
        pkg.setLongVersionCode(3);
        PreferencesUtils.put(activity, StringDecoder.decryptString(new byte[]{}, 30), 3L);
        PreferencesUtils.put(activity, StringDecoder.decryptString(new byte[]{}, 31), true);
        int[] confirmed = {0};
        PrivicyHelper helper = new PrivicyHelper(activity).setConfirmClickListener(() -> confirmed[0]++);

        helper.check();
        assertEquals(1, confirmed[0]);

        pkg.setLongVersionCode(4);
        try {
            helper.check();
        } catch (RuntimeException notShowableHere) {
            // the dialog style and layout are named by hidden strings and not in src/main/res
        }
        assertEquals(1, confirmed[0]);
    }
}
