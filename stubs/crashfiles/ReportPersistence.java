// Stand-in for the crash reporter's report persistence over the report folders.
package crashfiles;

import java.io.File;
import java.util.List;

public final class ReportPersistence {
    public final CrashFileDirs dirs;

    public ReportPersistence(CrashFileDirs dirs) {
        this.dirs = dirs;
    }

    /** Deletes each file, and each folder with all it holds. */
    public static void deleteAll(List<File> files) {
        for (File file : files) {
            if (file.isDirectory()) {
                deleteAll(CrashFileDirs.toList(file.listFiles()));
            }
            file.delete();
        }
    }
}
