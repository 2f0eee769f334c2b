/*
 * Runs one of several unrelated background jobs chosen by taskId, with first and second holding
 * operands that each case casts to its own types. The cases cover the ad user agent lookup,
 * WebView settings, signal and analytics queries, crash-report cleanup or sending, and a wallpaper
 * catalog download. The download writes the response to wallpapers.json in the app files
 * directory, rereads it through readWallpapersCache, parses it into WallpaperItem objects and
 * inserts only the items not already stored in the repository. taskIds 6 and 8 go through runTask,
 * which returns a Task rather than a finished value.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.dv;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.cysatra.simplewallpaper.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsclient.AdServices;
import adsclient.CrashConsent;

import analytics.AnalyticsEngine;
import analytics.AnalyticsEvent;
import analytics.AppHandle;
import analytics.AppInstanceStore;
import analytics.ConsentSettings;
import analytics.ConsentType;

import crashfiles.CrashFileDirs;
import crashfiles.ReportPersistence;

import crashreporting.CrashFileFilter;
import crashreporting.CrashReporter;
import crashreporting.CrashTaskRunner;

import crashtasks.CrashReportContext;

import data.WallpaperRepository;

import jobs.JobRequest;

import models.WallpaperItem;

import signals.ClickSignalProvider;
import signals.Generator;

/**
 * call() is the entry point; an operand of the wrong type for the chosen taskId fails with
 * ClassCastException at its cast.
 */
public final class BackgroundTask implements Callable<Object> {
    /**
     * Selects the branch in call(): 6 and 8 both delegate to runTask, and any value without its
     * own case, including negatives, reaches the wallpaper download.
     */
    public final int taskId;
    /**
     * Its type depends on taskId, for example a Context for 0, 1 and the download, a Boolean for
     * 6, and an AnalyticsEvent for 5.
     */
    public final Object first;
    /**
     * For the download this is the URL string, for 6 a CrashReportContext, and for 8 a
     * CrashTaskRunner.
     */
    public final Object second;

    public BackgroundTask(int taskId, Object first, Object second) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the cached catalog as UTF-8 text, or null when the file is missing or unreadable,
     * because openFileInput reports a missing file with FileNotFoundException, which is an
     * IOException. The buffer is sized by available() and filled by a single read call, and
     * callers must handle the null result.
     */
    public static String readWallpapersCache(Context context) {
        try {
            InputStream inputStream = context.openFileInput("wallpapers.json");
            int available = inputStream.available();
            byte[] buffer = new byte[available];
            inputStream.read(buffer);
            inputStream.close();
            String content = new String(buffer, StandardCharsets.UTF_8);
            return content;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        }
    }

    /**
     * For taskId 6, first decides between deleting and sending cached crash reports; every other
     * taskId, in practice 8, passes second and first to CrashTaskRunner.run.
     */
    public final Task runTask() {
        switch (this.taskId) {
            case 6: {
                Task sendUnsentReports;
                // first must be a non-null Boolean, since unboxing a null here throws
                // NullPointerException.
                Boolean sendCachedReports = (Boolean) this.first;
                // Delete path: it removes the files in the store root that pass reportFilter and
                // empties the reports, priority and native directories. It then completes
                // unsentReportsHandled with null and returns a task that is already finished.
                if (!sendCachedReports) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashReportContext crashReportContext = (CrashReportContext) this.second;
                    CrashReporter crashReporter = (CrashReporter) crashReportContext.reporter;
                    CrashFileFilter crashFileFilter = CrashReporter.reportFilter;
                    for (File file : (List<File>) CrashFileDirs.toList(((File) crashReporter.fileStore.rootDir).listFiles(crashFileFilter))) {
                        file.delete();
                    }
                    CrashFileDirs crashFileDirs = ((ReportPersistence) ((CrashReporter) crashReportContext.reporter).reportingCoordinator.persistence).dirs;
                    ReportPersistence.deleteAll(CrashFileDirs.toList(((File) crashFileDirs.reportsDir).listFiles()));
                    ReportPersistence.deleteAll(CrashFileDirs.toList(((File) crashFileDirs.priorityReportsDir).listFiles()));
                    ReportPersistence.deleteAll(CrashFileDirs.toList(((File) crashFileDirs.nativeReportsDir).listFiles()));
                    ((CrashReporter) crashReportContext.reporter).unsentReportsHandled.trySetResult(null);
                    sendUnsentReports = Tasks.forResult(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    boolean shouldSendCached = sendCachedReports;
                    CrashReportContext crashReporterContext = (CrashReportContext) this.second;
                    CrashConsent dataConsent = ((CrashReporter) crashReporterContext.reporter).dataCollection;
                    if (!shouldSendCached) {
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    // The data collection task is completed before chaining. The context's task
                    // then continues on the reporter's background executor with a
                    // CrashReportContext built from this task and that executor, and that
                    // continuation is the Task returned.
                    dataConsent.dataCollectionTask.trySetResult(null);
                    Executor executor = (Executor) ((CrashReporter) crashReporterContext.reporter).backgroundWorker.executor;
                    sendUnsentReports = ((Task) crashReporterContext.task).continueWith(executor, new CrashReportContext(3, this, executor));
                }
                return sendUnsentReports;
            }
            default:
                return CrashTaskRunner.run((CrashTaskRunner) this.second, (JobRequest) this.first);
        }
    }

    @Override
    public final Object call() {
        switch (this.taskId) {
            case 0: {
                // first is an optional Context whose preferences are read but never written. When
                // it is null, second's preferences are read and, on a miss, the fetched user agent
                // is saved there. second is passed to getDefaultUserAgent on both paths, so it
                // must never be null.
                Context context = (Context) this.first;
                Context context2 = (Context) this.second;
                boolean persistUserAgent = true;
                SharedPreferences sharedPreferences;
                if (context != null) {
                    AdLog.debug("Attempting to read user agent from Google Play Services.");
                    sharedPreferences = context.getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE);
                    persistUserAgent = false;
                } else {
                    AdLog.debug("Attempting to read user agent from local cache.");
                    sharedPreferences = context2.getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE);
                }
                String localStorageUserAgentStr = sharedPreferences.getString("user_agent", "");
                if (TextUtils.isEmpty(localStorageUserAgentStr)) {
                    AdLog.debug("Reading user agent from WebSettings");
                    String uas = WebSettings.getDefaultUserAgent(context2);
                    localStorageUserAgentStr = uas;
                    // Only the local-cache path persists, so a value read through the first
                    // context is fetched from WebSettings again on every miss.
                    if (persistUserAgent) {
                        sharedPreferences.edit().putString("user_agent", uas).apply();
                        AdLog.debug("Persisting user agent.");
                    }
                }
                return localStorageUserAgentStr;
            }
            case 1: {
                WebSettings webSettings = (WebSettings) this.second;
                Context context3 = (Context) this.first;
                FlagSet flagSet = AdsFlags.instance;
                // Places the WebView database under the app's database directory and enables
                // database and DOM storage. It allows gesture zoom while hiding the on-screen zoom
                // buttons, blocks content URL access, and returns TRUE unconditionally.
                webSettings.setDatabasePath(context3.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                // Text zoom is pinned to 100 percent only when flag y0 reads true; otherwise the
                // WebView keeps its default text scaling.
                if ((Boolean) AdServices.instance.flags.get(ni.y0)) {
                    webSettings.setTextZoom(100);
                }
                webSettings.setAllowContentAccess(false);
                return Boolean.TRUE;
            }
            case 2:
                return ((ClickSignalProvider) this.first).getClickSignals((String) this.second);
            case 3: {
                Generator generator = (Generator) this.first;
                dv req = (dv) this.second;
                // Passes the generator's own source together with four fields of the request to
                // buildSignals.
                return generator.buildSignals(generator.source, req.v, req.w, req.x, req.y);
            }
            case 4: {
                AppHandle appHandle = (AppHandle) this.second;
                // Calls prepare on the engine before taking its store, then requireInitialized on
                // that store, and only then runs the query with first as a String.
                appHandle.engine.prepare();
                AppInstanceStore appInstanceStore = appHandle.engine.store;
                AnalyticsEngine.requireInitialized(appInstanceStore);
                return appInstanceStore.query((String) this.first);
            }
            case 5: {
                AnalyticsEngine analyticsEngine = (AnalyticsEngine) this.second;
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) this.first;
                String appFItem = analyticsEvent.appId;
                com.bumptech.glide.e_2.j(appFItem);
                // The stored consent for the event's app and the consent flags carried by the
                // event must both allow ANALYTICS_STORAGE, and the second check runs only when the
                // first passes. If either one denies, a warning is logged and null is returned
                // instead of an instance id.
                ConsentSettings appInstanceConsentSettings = analyticsEngine.getConsent(appFItem);
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                boolean isAnalyticsStorageApproved = appInstanceConsentSettings.allows(analyticsStorage);
                if (isAnalyticsStorageApproved) {
                    isAnalyticsStorageApproved = ConsentSettings.fromFlags(analyticsEvent.consentFlags, 100).allows(analyticsStorage);
                }
                if (!isAnalyticsStorageApproved) {
                    analyticsEngine.logger().warning.log("Analytics storage consent denied. Returning null app instance id");
                    return null;
                }
                return analyticsEngine.getAppRecord(analyticsEvent).getAppInstanceId();
            }
            case 6:
                // call() returns the Task from runTask without waiting for it to complete.
                return runTask();
            case 7:
                // Processes the session synchronously and always yields null.
                CrashReporter.processSession((CrashReporter) this.second, (String) this.first);
                return null;
            case 8:
                return runTask();
            default: {
                // Downloads the catalog, replaces the cached file, parses it and adds unseen
                // wallpapers to the repository. It returns null on network or file errors, or when
                // nothing new was found.
                Log.e("TD_TRACE", "WallpapersLoader Task........");
                try {
                    URL url = new URL((String) this.second);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Connecting and each read time out after 15 seconds.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod("GET");
                    connection.setUseCaches(false);
                    connection.connect();
                    Context currentContext = (Context) this.first;
                    File storage = currentContext.getFilesDir();
                    File fileWallpapersCache = new File(storage, "wallpapers.json");
                    // Opening this stream replaces any earlier cache before the response body is
                    // read.
                    FileOutputStream out = new FileOutputStream(fileWallpapersCache);
                    InputStream stream = null;
                    try {
                        stream = connection.getInputStream();
                        connection.getContentLength();
                        byte[] data = new byte[1024];
                        int count;
                        // read returns a positive count until the end of the stream, where it
                        // returns -1 and the loop ends.
                        while ((count = stream.read(data)) > 0) {
                            out.write(data, 0, count);
                        }
                    } finally {
                        out.close();
                        if (stream != null) {
                            stream.close();
                        }
                        connection.disconnect();
                    }
                    String wallpapersCacheStr = readWallpapersCache(currentContext);
                    ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
                    try {
                        // A malformed top-level document is caught below and leaves wallpaperItems
                        // empty, which produces no inserts and a null result.
                        JSONArray wallpapersCache = new JSONArray(wallpapersCacheStr);
                        for (int i = 0; i < wallpapersCache.length(); i++) {
                            // url, name, previewUrl and categories are required. An entry that
                            // lacks one throws JSONException and is skipped; the rest are read.
                            try {
                                JSONObject wp = wallpapersCache.getJSONObject(i);
                                // A 3D entry keeps each of its four layer fields when present and
                                // uses "" for any that are missing; a flat entry gets "" for all
                                // four.
                                if (wp.optBoolean("is3D", false)) {
                                    String backUrl = wp.has("backUrl") ? wp.getString("backUrl") : "";
                                    String backMask = wp.has("backMask") ? wp.getString("backMask") : "";
                                    String frontUrl = wp.has("frontUrl") ? wp.getString("frontUrl") : "";
                                    String frontMask = wp.has("frontMask") ? wp.getString("frontMask") : "";
                                    wallpaperItems.add(new WallpaperItem(
                                            wp.getString("url"),
                                            wp.getString("name"),
                                            wp.getString("previewUrl"),
                                            backUrl,
                                            backMask,
                                            frontUrl,
                                            frontMask,
                                            wp.getString("categories"),
                                            wp.optBoolean("premium", false),
                                            wp.optBoolean("is3D", false))
                                    );
                                } else {
                                    wallpaperItems.add(new WallpaperItem(
                                            wp.getString("url"),
                                            wp.getString("name"),
                                            wp.getString("previewUrl"),
                                            "",
                                            "",
                                            "",
                                            "",
                                            wp.getString("categories"),
                                            wp.optBoolean("premium", false),
                                            wp.optBoolean("is3D", false))
                                    );
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    MainApplication app = (MainApplication) currentContext.getApplicationContext();
                    int appCounter = MainApplication.counter;
                    WallpaperRepository repository = app.repository;
                    // Each stored item is removed from the downloaded list, first occurrence only
                    // and matched by WallpaperItem.equals, and recorded in old. The delta then
                    // drops one more copy for each item in old. Example: downloaded [A, A, B] with
                    // stored [A] gives wallpaperItems [A, B], old [A] and delta [B].
                    ArrayList existingList = repository.getAll();
                    Log.e("TD_TRACE", "wallpapers count: " + existingList.size());
                    ArrayList old = new ArrayList();
                    for (Object obj6 : existingList) {
                        if (wallpaperItems.remove(obj6)) {
                            old.add(obj6);
                        }
                    }
                    ArrayList<WallpaperItem> deltaWallpapersList = new ArrayList<>();
                    deltaWallpapersList.addAll(wallpaperItems);
                    for (Object obj6 : old) {
                        deltaWallpapersList.remove(obj6);
                    }
                    // Only the delta is inserted, but the list returned is wallpaperItems, which
                    // can still hold copies of stored items, such as [A, B] in the example above.
                    // With an empty delta, control falls through to return null.
                    if (deltaWallpapersList.size() != 0) {
                        Log.e("TD_TRACE", "Add new wallpapers");
                        for (WallpaperItem fItem : deltaWallpapersList) {
                            repository.dao.insertWallpaper(fItem);
                        }
                        return wallpaperItems;
                    }
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        }
    }

    /**
     * Sets the same fields, but with the operands in reversed order: second comes first and taskId
     * last, so the argument order decides which value ends up in first.
     */
    public BackgroundTask(Object second, Object first, int taskId) {
        this.taskId = taskId;
        this.second = second;
        this.first = first;
    }
}
