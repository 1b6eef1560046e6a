package com.galdavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The music switch decides whether the game's pause and resume move the music. */
@RunWith(RobolectricTestRunner.class)
public class BgMusicHelperTest {
    @Test
    public void switchIsKeptAndFollowedByTheLifecycle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayer player = MusicPlayer.getInstance(activity);
        List<Boolean> shown = new ArrayList<>();

        BgMusicHelper.openMusicSw(shown::add);
        BgMusicHelper.openMusicSw(shown::add);
        assertNotEquals(shown.get(0), shown.get(1));
        if (!shown.get(1)) {
            BgMusicHelper.openMusicSw(shown::add);
        }
        // switched on: the game's pause pauses the music, its resume resumes it
        BgMusicHelper.onPause();
        assertTrue(player.ismIsPaused());
        BgMusicHelper.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(player.ismIsPaused());

        // switched off: the game's resume leaves it paused
        BgMusicHelper.openMusicSw(shown::add);
        assertEquals(Boolean.FALSE, shown.get(shown.size() - 1));
        BgMusicHelper.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(player.ismIsPaused());
    }
}
