package app.stats;

/**
 * A playback error: whether it ended playback, when it happened, its cause and its code.
 */
public class ErrorEvent {
    public final boolean fatal;
    public final int time;
    public final Exception cause;
    public final int code;

    public ErrorEvent(boolean fatal, int time, Exception cause, int code) {
        this.fatal = fatal;
        this.time = time;
        this.cause = cause;
        this.code = code;
    }
}
