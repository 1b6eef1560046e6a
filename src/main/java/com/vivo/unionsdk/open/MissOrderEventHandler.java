package com.vivo.unionsdk.open;

import java.util.List;

/**
 * The game's handler for paid orders it has not delivered yet.
 */
public interface MissOrderEventHandler {

    void process(List<OrderResultInfo> orders);
}
