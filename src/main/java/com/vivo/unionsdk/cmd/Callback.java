package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * A command the game-service app sends back to the game; CommandClient runs the one registered for its key.
 */
public abstract class Callback extends BaseCommand {

    protected Callback(int commandKey) {
        super(commandKey);
    }

    public abstract void doExec(Context context, boolean isSuccess);
}
