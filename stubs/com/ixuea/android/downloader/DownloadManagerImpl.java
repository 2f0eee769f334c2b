// Stand-in for the downloader library's manager: writes each task's url to its path on a
// background thread, then tells the task's listener on the main thread.
package com.ixuea.android.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManagerImpl {
    public static DownloadManagerImpl instance;
    public final Context context;
    public final List<DownloadInfo> downloadingCaches = new ArrayList<>();
    public final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "downloads");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadManagerImpl(Context context, int unused) {
        this.context = context;
    }

    public void prepareDownload(DownloadInfo task) {
        worker.execute(() -> {
            File target = new File(task.path);
            File partial = new File(task.path + ".part");
            try {
                target.getParentFile().mkdirs();
                try (InputStream in = new URL(task.uri).openStream(); OutputStream out = new FileOutputStream(partial)) {
                    in.transferTo(out);
                }
                if (!partial.renameTo(target)) {
                    throw new DownloadException("cannot write " + task.path);
                }
                mainHandler.post(() -> task.downloadListener.onDownloadSuccess());
            } catch (Exception e) {
                partial.delete();
                mainHandler.post(() -> task.downloadListener.onDownloadFailed(new DownloadException(e.toString())));
            }
        });
    }
}
