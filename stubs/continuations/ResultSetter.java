// Stand-in for a cancellable continuation: resumed with a value, or cancelled.
package continuations;

import java.util.concurrent.CompletableFuture;

public class ResultSetter extends CompletableFuture<Object> implements ResultTarget {
    public void resume(Object value) {
        complete(value);
    }

    public void cancel(Throwable cause) {
        // The cause is dropped here, unlike kotlinx coroutines' cancellable continuation, which
        // keeps it.
        cancel(false);
    }
}
