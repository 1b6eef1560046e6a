package resolver;

import mapping.ClassNameMapper;

/**
 * Finds the activity a game runs in: the game is named by its activity class, which may be the
 * engine's activity that the app runs as its own subclass.
 */
public class GameActivityResolver {
    private static final GameActivityResolver INSTANCE = new GameActivityResolver();

    public static GameActivityResolver getInstance() {
        return INSTANCE;
    }

    /** The activity class name for the game; empty when no game is named. */
    public String resolveActivity(String gameName) {
        return gameName == null ? "" : ClassNameMapper.getInstance().map(gameName);
    }
}
