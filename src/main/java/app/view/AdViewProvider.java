package app.view;

import android.view.View;

import app.player.VideoPlayerView;

/**
 * Gives an ad's views.
 */
public interface AdViewProvider {
    View getAdView();

    VideoPlayerView getVideoView();
}
