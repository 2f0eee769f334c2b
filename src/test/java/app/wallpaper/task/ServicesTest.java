/*
 * Robolectric tests that drive BackgroundTask, chosen by its first argument 4 to 8, against
 * analytics, crash-report and job objects, and that feed already finished Tasks to
 * TaskCompletionBridge. Each test builds its own AnalyticsEngine or CrashReporter, so no state
 * carries between tests. The only exception is the cache directory "crashes", which both crash
 * tests root their reporter in. Where a reporter runs on a single-thread executor, results arrive
 * off the test thread and are polled with waitFor. DirectExecutor runs the work inline, so its
 * results can be read at once.
 */
package app.wallpaper.task;

import static com.cysatra.simplewallpaper.CatalogueServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AnalyticsEngine;
import analytics.AnalyticsEvent;
import analytics.AppHandle;
import analytics.ConsentSettings;
import app.ads.BackgroundTask;
import continuations.ResultSetter;
import crashreporting.CrashReporter;
import crashreporting.CrashTaskRunner;
import crashtasks.CrashReportContext;
import jobs.JobRequest;
import results.FailureResult;

/** Analytics, crash reports and the task bridge (BackgroundTask 4 to 8, TaskCompletionBridge). */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Application context from Robolectric; only its cache directory is used, as the root for the
     * crash reporters.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appInstanceStoreIsQueriedOncePrepared() {
        // A fresh engine's store starts uninitialized, so the later initialized check shows that
        // task 4 prepared the store while answering the query.
        AnalyticsEngine engine = new AnalyticsEngine();
        engine.store.values.put("first_open", 42);
        // Task 4 looks up its key, "first_open", in the store behind the AppHandle and returns the
        // stored value, here 42.
        assertEquals(42, new BackgroundTask(4, "first_open", new AppHandle(engine)).call());
        assertTrue(engine.store.initialized);
    }

    @Test
    public void appInstanceIdNeedsAnalyticsStorageConsent() {
        AnalyticsEngine engine = new AnalyticsEngine();
        // With consent flags "11" an id comes back. The next call, whose flags are null, returns
        // the same id, so an event without flags keeps the existing id rather than making a new
        // one.
        Object id = new BackgroundTask(5, new AnalyticsEvent("app", "11"), engine).call();
        assertNotNull(id);
        assertEquals(id, new BackgroundTask(5, new AnalyticsEvent("app", null), engine).call());
        // Flags "10" give null, so the id depends on the second flag.
        assertNull(new BackgroundTask(5, new AnalyticsEvent("app", "10"), engine).call());
        // Once the engine holds settings made from "10" for "app", even an event carrying "11"
        // gets null: the stored setting overrides the event's own flags.
        engine.consents.put("app", ConsentSettings.fromFlags("10", 100));
        assertNull(new BackgroundTask(5, new AnalyticsEvent("app", "11"), engine).call());
        try {
            // An empty app id is rejected with IllegalArgumentException before any consent check;
            // any other outcome fails the test.
            new BackgroundTask(5, new AnalyticsEvent("", "11"), engine).call();
            throw new AssertionError("an event needs its app id");
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Creates missing parent directories, then an empty file. createNewFile leaves an existing
     * file as it is.
     */
    private static File touch(File dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void cachedCrashReportsAreDeletedOrSent() throws Exception {
        // The single-thread executor makes sending asynchronous, which is why the sending half
        // waits with waitFor.
        CrashReporter reporter = new CrashReporter(new File(context.getCacheDir(), "crashes"), Executors.newSingleThreadExecutor());
        CrashReportContext sendOrDelete = new CrashReportContext(0, reporter, reporter.dataCollection.dataCollectionTask.getTask());
        // A ".crash" marker is expected to be deleted, while "settings.json" in the same root must
        // survive. Reports are also seeded in the normal, priority and native directories.
        File marker = touch(reporter.fileStore.rootDir, "1.crash");
        File other = touch(reporter.fileStore.rootDir, "settings.json");
        touch(reporter.fileStore.reportsDir, "r1");
        touch(reporter.fileStore.priorityReportsDir, "p1");
        touch(new File(reporter.fileStore.nativeReportsDir, "n1"), "minidump");

        // Passing false selects deletion: the markers and all three report directories are
        // cleared, nothing is sent, and unsentReportsHandled completes.
        Task deleted = (Task) new BackgroundTask(6, false, sendOrDelete).call();
        assertTrue(deleted.isComplete() && reporter.unsentReportsHandled.getTask().isComplete());
        assertFalse(marker.exists());
        assertTrue(other.exists());
        assertEquals(0, reporter.fileStore.reportsDir.list().length + reporter.fileStore.priorityReportsDir.list().length
                + reporter.fileStore.nativeReportsDir.list().length);
        assertTrue(reporter.reportingCoordinator.sent.isEmpty());

        touch(reporter.fileStore.reportsDir, "r2");
        // Processing the session adds a second report, so the send below covers two: "r2" and
        // "session".
        CrashReporter.processSession(reporter, "session");
        // Passing true selects sending. The Task's result is the number of reports sent, here 2,
        // and sending also completes the data-collection task.
        Task sent = (Task) new BackgroundTask(6, true, sendOrDelete).call();
        waitFor(sent::isComplete);
        assertTrue(sent.isComplete());
        assertTrue(reporter.dataCollection.dataCollectionTask.getTask().isComplete());
        assertEquals(2, sent.getResult());
        assertEquals(2, reporter.reportingCoordinator.sent.size());
        assertTrue(reporter.reportingCoordinator.sent.containsAll(Arrays.asList("r2", "session")));
    }

    @Test
    public void sessionIsProcessedAndCrashJobRunsInline() {
        // DirectExecutor runs everything on the calling thread, so no waitFor is needed.
        CrashReporter reporter = new CrashReporter(new File(context.getCacheDir(), "crashes"), DirectExecutor.INSTANCE);
        // Task 7 returns null and writes the session under reportsDir, using the given id as the
        // file name.
        assertNull(new BackgroundTask(7, "session-1", reporter).call());
        assertTrue(new File(reporter.fileStore.reportsDir, "session-1").isFile());
        // Task 8 runs the job through CrashTaskRunner; with the inline executor its Task is
        // already complete when returned.
        Task job = (Task) new BackgroundTask(8, new JobRequest(() -> "done"), new CrashTaskRunner(DirectExecutor.INSTANCE)).call();
        assertEquals("done", job.getResult());
    }

    @Test
    public void bridgeResumesWithResultFailureOrCancellation() throws Exception {
        ResultSetter withResult = new ResultSetter();
        // A successful Task resumes the ResultSetter with its plain result.
        new TaskCompletionBridge(withResult).onComplete(Tasks.forResult("result"));
        assertEquals("result", withResult.get());

        ResultSetter withFailure = new ResultSetter();
        Exception error = new IllegalStateException("failed");
        // A failed Task resumes with a FailureResult that wraps the very same exception instance,
        // not a copy.
        new TaskCompletionBridge(withFailure).onComplete(Tasks.forException(error));
        assertSame(error, ((FailureResult) withFailure.get()).exception);

        ResultSetter cancelled = new ResultSetter();
        // A cancelled Task cancels the ResultSetter instead of giving it a value.
        new TaskCompletionBridge(cancelled).onComplete(Tasks.forCanceled());
        assertTrue(cancelled.isCancelled());
    }
}
