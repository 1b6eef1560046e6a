package com.vivo.unionsdk.cmd;

/**
 * Asks the game-service app for the game's paid orders not yet delivered.
 */
public class QueryOrderCommand extends BaseCommand {

    public QueryOrderCommand() {
        super(20003);
    }
}
