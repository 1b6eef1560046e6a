package app.player;

/**
 * The player view of an ad's video.
 */
public interface VideoPlayerView {
    /** The video's length in milliseconds. */
    int getDuration();
}
