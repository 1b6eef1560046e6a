package app.stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The stream app.io.FileSource opens: reads its file, and keeps the source's tag.
 */
public class StatsReporter extends FileInputStream implements DataStream {
    public final String tag;

    public StatsReporter(File file, String tag) throws FileNotFoundException {
        super(file);
        this.tag = tag;
    }
}
