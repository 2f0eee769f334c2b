// Stand-in for Firebase's task implementation: completes once, then runs what waits for it.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CancellableTask extends Task {
    public boolean complete, canceled;
    public Object result;
    public Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public boolean trySetResult(Object value) {
        return finish(value, null, false);
    }

    public boolean trySetException(Exception error) {
        return finish(null, error, false);
    }

    public boolean trySetCanceled() {
        return finish(null, null, true);
    }

    /** Completes with what work returns or throws. */
    public final void complete(Callable<Object> work) {
        try {
            trySetResult(work.call());
        } catch (Exception e) {
            trySetException(e);
        }
    }

    /** Runs action once this task is complete: now, if it already is. */
    public final void whenDone(Runnable action) {
        synchronized (this) {
            if (!complete) {
                waiting.add(action);
                return;
            }
        }
        action.run();
    }

    private boolean finish(Object value, Exception error, boolean cancel) {
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
        }
        for (Runnable action : waiting) {
            action.run();
        }
        waiting.clear();
        return true;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public synchronized Object getResult() {
        return result;
    }
}
