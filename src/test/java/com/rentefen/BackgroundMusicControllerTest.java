package com.rentefen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.galdavik.utils.MusicPlayer;

import app.device.util.MmkvStore;
import crypto.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H3: once started, the music pauses with the game screen and not with other screens. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicControllerTest {
    public static class GameScreen extends Activity {
    }

    @Test
    public void musicPausesWithTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("game_name", GameScreen.class.getName());
        // the settings' music switch (BgMusicHelper.openBgMusic) and the player's kept switch
        info.metaData.putString(StringDecoder.decryptString(new byte[]{}, 134), StringDecoder.decryptString(new byte[]{}, 121));
        MmkvStore.putBoolean(StringDecoder.decryptString(new byte[]{}, 156), true);
        MusicPlayer player = MusicPlayer.getInstance(app);
        player.resumeBackgroundMusic();

        new BackgroundMusicController().init(app);
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertFalse(player.ismIsPaused());
        Robolectric.buildActivity(GameScreen.class).setup().pause();
        assertTrue(player.ismIsPaused());
    }
}
