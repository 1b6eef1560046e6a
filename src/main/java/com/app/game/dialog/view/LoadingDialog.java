package com.app.game.dialog.view;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class LoadingDialog {
}
