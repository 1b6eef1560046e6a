package com.zk.adengine.lk_view;

/**
 * Engine events a named layer answers: opened, played (with the visibility text) and closed.
 */
public interface ContentListener {
    void onOpen(String tag);

    void onPlay(String tag);

    void onClose(String tag);

    String getName();
}
