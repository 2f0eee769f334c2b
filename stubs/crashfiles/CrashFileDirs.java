// Stand-in for the crash reporter's file store: a root folder and its three report folders.
package crashfiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CrashFileDirs {
    public final File rootDir, reportsDir, priorityReportsDir, nativeReportsDir;

    public CrashFileDirs(File rootDir) {
        this.rootDir = rootDir;
        reportsDir = new File(rootDir, "reports");
        priorityReportsDir = new File(rootDir, "priority-reports");
        nativeReportsDir = new File(rootDir, "native-reports");
        reportsDir.mkdirs();
        priorityReportsDir.mkdirs();
        nativeReportsDir.mkdirs();
    }

    public static List<File> toList(File[] files) {
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }
}
