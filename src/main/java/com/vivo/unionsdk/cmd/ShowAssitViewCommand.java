package com.vivo.unionsdk.cmd;

/**
 * Shows the service app's floating assist view at its saved place.
 */
public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super(20106);
    }

    public void setCommandParams(int size, int position, boolean fullScreen, String reason) {
        addParam("size", String.valueOf(size));
        addParam("position", String.valueOf(position));
        addParam("fullScreen", String.valueOf(fullScreen));
        addParam("reason", reason);
    }
}
