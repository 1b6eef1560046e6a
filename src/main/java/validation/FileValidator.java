package validation;

import java.io.File;

/**
 * Checks cached files before they are used.
 */
public class FileValidator {

    /** A readable file with content. */
    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
