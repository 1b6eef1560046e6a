package com.rentefen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.galdavik.utils.MusicPlayer;

import app.device.util.MmkvStore;
import crypto.StringDecoder;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Once started, the music pauses and resumes with the game screen and not with other screens,
 * also after a restart, when the kept switch is on and no player has been made yet.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicControllerTest {
    public static class GameScreen extends Activity {
    }

    @Test
    public void musicPausesWithTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("game_name", GameScreen.class.getName());
        // the settings' music switch (BgMusicHelper.openBgMusic) and the player's kept switch
        info.metaData.putString(StringDecoder.decryptString(new byte[]{}, 134), StringDecoder.decryptString(new byte[]{}, 121));
        MmkvStore.putBoolean(StringDecoder.decryptString(new byte[]{}, 156), true);
        // a restart: the process has made no player yet
        Field instance = MusicPlayer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);

        new BackgroundMusicController().init(app);
        ActivityController<GameScreen> game = Robolectric.buildActivity(GameScreen.class).setup().pause();
        MusicPlayer player = MusicPlayer.getInstance(app);
        assertTrue(player.ismIsPaused());
        game.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(player.ismIsPaused());
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertFalse(player.ismIsPaused());
        game.pause();
        assertTrue(player.ismIsPaused());
    }
}
