package com.app.core.dialog.countdown;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class CountdownDialog {
}
