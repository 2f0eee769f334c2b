// Stand-in for the crash reporter's job: the work to run.
package jobs;

import java.util.concurrent.Callable;

public final class JobRequest {
    public final Callable<Object> work;

    public JobRequest(Callable<Object> work) {
        this.work = work;
    }
}
