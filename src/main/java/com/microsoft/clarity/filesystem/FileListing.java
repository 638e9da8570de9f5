/*
 * Lists the entries of a directory with Files.list and lets checked I/O failures propagate
 * unchecked, so callers need not declare them.
 */
package com.microsoft.clarity.filesystem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public final class FileListing {
    public static Stream listFiles(Path path) {
        try {
            return Files.list(path);
        } catch (Throwable thrown) {
            // The throw keyword is there for the compiler only, because rethrow always throws
            // itself.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
