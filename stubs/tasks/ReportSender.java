// Stand-in for Firebase's task completion source: the caller completes it with trySetResult.
package tasks;

public class ReportSender extends PendingTask {
}
