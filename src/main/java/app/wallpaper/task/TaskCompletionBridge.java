/*
 * Forwards the outcome of a Google Play services Task to a ResultSetter: an exception is turned
 * into a FailureResult passed to resume, a cancelled task triggers cancel, and a successful task's
 * result goes to resume.
 */
package app.wallpaper.task;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import results.FailureResult;

import continuations.ResultTarget;
import continuations.ResultSetter;

public final class TaskCompletionBridge implements OnCompleteListener {
    /**
     * Held as ResultTarget but cast back to ResultSetter in onComplete; the constructor accepts
     * only a ResultSetter, so the cast holds.
     */
    public final ResultTarget completer;

    public TaskCompletionBridge(ResultSetter resultSetter) {
        this.completer = resultSetter;
    }

    @Override
    public final void onComplete(Task task) {
        Exception ex = task.getException();
        // Cancellation is checked only when there is no exception.
        if (ex == null)
            if (task.isCanceled())
                ((ResultSetter) completer).cancel(null);
            else
                ((ResultSetter) completer).resume(task.getResult());
        else {
            FailureResult failure = com.bumptech.glide.d_2.n(ex);
            ((ResultSetter) completer).resume(failure);
        }
    }
}
