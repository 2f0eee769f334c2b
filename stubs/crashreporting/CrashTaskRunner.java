// Stand-in for the crash reporter's job runner: runs a job on its executor.
package crashreporting;

import java.util.concurrent.Executor;

import jobs.JobRequest;
import tasks.TaskHandle;

public final class CrashTaskRunner {
    public final Executor executor;

    public CrashTaskRunner(Executor executor) {
        this.executor = executor;
    }

    public static TaskHandle run(CrashTaskRunner runner, JobRequest job) {
        return TaskHandle.run(runner.executor, job.work);
    }
}
