/*
 * Sets the app's main_activity meta-data to GameScreen and reads FloatMenuHelper's private static
 * showed flag through reflection. Starting a plain Activity and calling showFloat must leave
 * showed false. Starting GameScreen must set it true, even if building the menu then throws under
 * Robolectric.
 */
package com.galdavik.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;


import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The float menu ball waits until the player is on the game screen. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuHelperTest {
    /**
     * Its class name is the main_activity value, which marks it as the game screen.
     */
    public static class GameScreen extends Activity {
    }

    @Test
    public void ballIsBuiltOnlyOnTheGameScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("main_activity", GameScreen.class.getName());
        Field showed = FloatMenuHelper.class.getDeclaredField("showed");
        showed.setAccessible(true);

        Robolectric.buildActivity(Activity.class).setup();
        FloatMenuHelper.showFloat();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of looper time pass with only a plain Activity started, and no ball is
        // built.
        assertFalse((Boolean) showed.get(null));

        Robolectric.buildActivity(GameScreen.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        } catch (RuntimeException notBuildableHere) {
            // the menu layout and the window service are named by hidden strings: building stops there
        }
        // showed must be true whether idling ended normally or threw.
        assertTrue((Boolean) showed.get(null));
    }
}
