// Stand-in for the downloader library's service: holds the one download manager.
package com.ixuea.android.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    public static DownloadManagerImpl downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
