// Stand-in for the video player engine the ads SDK bundled (an ExoPlayer build,
// com.vivo.google.android.exoplayer3): only the player-type constants its callers name.
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {
    public enum PlayerType {
        ANDROID
    }
}
