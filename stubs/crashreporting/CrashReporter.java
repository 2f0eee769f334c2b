// Stand-in for the crash reporter: report folders under a root, consent, a background executor.
// No report server is here: sending a report hands it over and deletes it.
package crashreporting;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import adsclient.CrashConsent;
import crashfiles.CrashFileDirs;
import crashfiles.ReportPersistence;

public final class CrashReporter {
    public static final CrashFileFilter reportFilter = new CrashFileFilter();
    public final CrashFileDirs fileStore;
    public final Coordinator reportingCoordinator;
    public final TaskCompletionSource unsentReportsHandled = new TaskCompletionSource();
    public final CrashConsent dataCollection = new CrashConsent();
    public final Worker backgroundWorker;

    public CrashReporter(File rootDir, Executor executor) {
        fileStore = new CrashFileDirs(rootDir);
        reportingCoordinator = new Coordinator(new ReportPersistence(fileStore));
        backgroundWorker = new Worker(executor);
    }

    /** Closes a session: its report is written to the reports folder. */
    public static void processSession(CrashReporter reporter, String sessionId) {
        try {
            new File(reporter.fileStore.reportsDir, sessionId).createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static final class Coordinator {
        public final ReportPersistence persistence;
        public final List<String> sent = new ArrayList<>();

        public Coordinator(ReportPersistence persistence) {
            this.persistence = persistence;
        }

        /** Sends every stored report; returns how many. */
        public int sendReports() {
            CrashFileDirs dirs = persistence.dirs;
            List<File> reports = new ArrayList<>(CrashFileDirs.toList(dirs.reportsDir.listFiles()));
            reports.addAll(CrashFileDirs.toList(dirs.priorityReportsDir.listFiles()));
            reports.addAll(CrashFileDirs.toList(dirs.nativeReportsDir.listFiles()));
            for (File report : reports) {
                sent.add(report.getName());
            }
            ReportPersistence.deleteAll(reports);
            return reports.size();
        }
    }

    public static final class Worker {
        public final Executor executor;

        public Worker(Executor executor) {
            this.executor = executor;
        }
    }
}
