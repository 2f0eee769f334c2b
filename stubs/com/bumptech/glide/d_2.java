// Stand-in for Firebase's task helpers: a completed task, a failure result.
package com.bumptech.glide;

import results.FailureResult;
import tasks.TaskHandle;

public final class d_2 {
    public static TaskHandle u(Object result) {
        TaskHandle task = new TaskHandle();
        task.trySetResult(result);
        return task;
    }

    public static FailureResult n(Exception error) {
        return new FailureResult(error);
    }
}
