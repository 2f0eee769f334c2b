// Stand-in for the downloader library's service: holds the one download manager.
package com.ixuea.android.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import l7.a_2;

public class DownloadService extends Service {
    public static a_2 v;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
