package com.app.receiver;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class AppReceiver {
}
