// Stand-in for the downloader library's manager: writes each task's url to its path on a
// background thread, then tells the task's listener on the main thread.
package l7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

public class a_2 {
    public static a_2 C;
    public final Context context;
    public final List<q7.a_2> y = new ArrayList<>();
    public final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "downloads");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public a_2(Context context, int unused) {
        this.context = context;
    }

    public void l(q7.a_2 task) {
        worker.execute(() -> {
            File target = new File(task.A);
            File partial = new File(task.A + ".part");
            try {
                target.getParentFile().mkdirs();
                try (InputStream in = new URL(task.z).openStream(); OutputStream out = new FileOutputStream(partial)) {
                    in.transferTo(out);
                }
                if (!partial.renameTo(target)) {
                    throw new DownloadException("cannot write " + task.A);
                }
                mainHandler.post(() -> task.v.onDownloadSuccess());
            } catch (Exception e) {
                partial.delete();
                mainHandler.post(() -> task.v.onDownloadFailed(new DownloadException(e.toString())));
            }
        });
    }
}
