package com.vivo.unionsdk.open;

public class VivoConstants {
    /** Pages of the game-service app a game can jump to. */
    public enum JumpType {
        FORUM,
        SECRETARY
    }
}
