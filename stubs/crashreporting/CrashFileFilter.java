// Stand-in for the crash reporter's filter of crash marker files (named *.crash).
package crashreporting;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".crash");
    }
}
