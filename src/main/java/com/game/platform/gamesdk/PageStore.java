package com.game.platform.gamesdk;

import com.EvdeRex.DlYrlOcKE.gamesdk.AppConfig;

/**
 * Pay pages of the game platform.
 */
public class PageStore {
    /** Told of a pay page with its order's config (com.pay.wrapper.PayChannel.PayOwnerCallback). */
    public interface PageListener {
        void onPage(AppConfig config);
    }
}
