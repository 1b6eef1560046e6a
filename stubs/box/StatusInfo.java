// Stand-in for the game-box module's callback type (outside this project), handed to
// com.game.SdkBridgeActivity.registerBoxCallback. No member of it is called here.
package box;

public interface StatusInfo {
}
