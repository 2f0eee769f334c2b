// Stand-in for the crash reporter's call context: the reporter and the task it waits on. Kind 3
// is the continuation of sending cached reports (reporter holds the BackgroundTask, task the
// executor): it sends the reports.
package crashtasks;

import app.ads.BackgroundTask;
import crashreporting.CrashReporter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class CrashReportContext implements Continuation {
    public final int kind;
    public final Object reporter;
    public final Object task;

    public CrashReportContext(int kind, Object reporter, Object task) {
        this.kind = kind;
        this.reporter = reporter;
        this.task = task;
    }

    @Override
    public Object then(Task done) {
        CrashReportContext sending = (CrashReportContext) ((BackgroundTask) reporter).second;
        return ((CrashReporter) sending.reporter).reportingCoordinator.sendReports();
    }
}
