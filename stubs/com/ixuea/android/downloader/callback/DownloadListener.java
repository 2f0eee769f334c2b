// Stand-in for the downloader library's task listener.
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.exception.DownloadException;

public interface DownloadListener {
    void onDownloadSuccess();

    void onDownloadFailed(DownloadException e);
}
