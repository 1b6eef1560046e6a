// Stand-in for the game SDK's exit callback type (outside this project): the SDK calls exit()
// when the player confirms leaving the game (com.game.ExitCallback implements it).
package com.sdk.ads;

public interface ExitListener {
    void exit();
}
