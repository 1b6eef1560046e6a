package app.stream;

/**
 * A stream opened by app.io.FileOpener.
 */
public interface DataStream {
}
