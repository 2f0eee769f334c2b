// Stand-in for the crash reporter's data-collection consent: the task that grants it.
package adsclient;

import tasks.ReportSender;

public final class CrashConsent {
    public final ReportSender dataCollectionTask = new ReportSender();
}
