/*
 * Contract for opening a DataStream; the call may fail with IOException.
 */
package app.io;

import java.io.IOException;

import app.stream.DataStream;

public interface FileOpener {
    DataStream openStream() throws IOException;
}
