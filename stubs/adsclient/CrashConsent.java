// Stand-in for the crash reporter's data-collection consent: the task that grants it.
package adsclient;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class CrashConsent {
    public final TaskCompletionSource dataCollectionTask = new TaskCompletionSource();
}
