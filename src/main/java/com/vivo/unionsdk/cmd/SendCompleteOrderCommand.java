package com.vivo.unionsdk.cmd;

/**
 * Tells the game-service app which orders the game has delivered (order numbers joined).
 */
public class SendCompleteOrderCommand extends BaseCommand {

    public SendCompleteOrderCommand() {
        super(20004);
    }

    public void setParams(String orderNumbers) {
        addParam("orderNumbers", orderNumbers);
    }
}
