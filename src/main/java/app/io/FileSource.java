/*
 * Opens a stream over a fixed file with a changeable tag. Each call to openStream builds a new
 * StatsReporter from the current file and tag.
 */
package app.io;

import java.io.File;
import java.io.IOException;

import app.stream.DataStream;
import app.stream.StatsReporter;

public class FileSource implements FileOpener {

    public final File file;
    public String tag;

    /**
     * @param path 源文件
     */

    public FileSource(File path, String tag) {
        this.file = path;
        this.tag = tag;
    }

    @Override
    public DataStream openStream() throws IOException {
        // Locks on this instance, so two threads never construct readers at the same moment.
        synchronized (this) {
            return new StatsReporter(file, tag);
        }
    }
}
