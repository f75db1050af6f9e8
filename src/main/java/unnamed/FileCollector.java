/*
 * Nested holders whose single helper adds a file to a caller's raw list.
 */
package unnamed;

import java.io.File;
import java.util.List;

/** Collects files in batches. */
public final class FileCollector {
    public static final class Batch {
        public static final class Appender {
            public static void append(List list, File file) {
                list.add(file);
            }
        }
    }
}
