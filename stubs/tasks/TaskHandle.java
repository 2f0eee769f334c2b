// Stand-in for Firebase's task as its callers hold it.
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TaskHandle extends CancellableTask {
    /** A task that completes with work, run on executor. */
    public static TaskHandle run(Executor executor, Callable<Object> work) {
        TaskHandle task = new TaskHandle();
        executor.execute(() -> task.complete(work));
        return task;
    }
}
