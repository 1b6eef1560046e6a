package layout;

/**
 * Whether layout nodes draw on the canvas themselves (ContainerNode then turns off a view
 * group's willNotDraw so its onDraw pass runs). Off unless set.
 */
public class RenderConfig {
    public static volatile boolean drawEnabled;

    public static boolean isDrawEnabled() {
        return drawEnabled;
    }
}
