// Stand-in for the crash reporter's job runner: runs a job on its executor.
package crashreporting;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import jobs.JobRequest;

public final class CrashTaskRunner {
    public final Executor executor;

    public CrashTaskRunner(Executor executor) {
        this.executor = executor;
    }

    public static Task run(CrashTaskRunner runner, JobRequest job) {
        return Tasks.call(runner.executor, job.work);
    }
}
