package com.app.game.dialog.drawable;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class BarsLoadingDrawable {
}
