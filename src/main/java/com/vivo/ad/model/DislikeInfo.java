package com.vivo.ad.model;

/**
 * Whether the user has disliked an ad.
 */
public class DislikeInfo {
    private boolean disliked;

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }
}
