// Stand-in for the downloader library's task: its id, creation time, url, target path and listener.
package com.ixuea.android.downloader.domain;

import com.ixuea.android.downloader.callback.DownloadListener;

public class DownloadInfo {
    public String id;
    public long createAt;
    public String uri;
    public String path;
    public DownloadListener downloadListener;
}
