// Stand-in for Firebase's task that continuations wait on.
package tasks;

import java.util.concurrent.Executor;

import crashtasks.CrashReportContext;

public class PendingTask extends TaskHandle {
    /** Once this task is complete, runs the continuation on executor; its outcome completes the task returned. */
    public TaskHandle continueWith(Executor executor, CrashReportContext continuation) {
        TaskHandle next = new TaskHandle();
        whenDone(() -> executor.execute(() -> next.complete(() -> continuation.then(this))));
        return next;
    }
}
