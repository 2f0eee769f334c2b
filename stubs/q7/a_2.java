// Stand-in for the downloader library's task: id x, creation time y, url z, path A, listener v.
package q7;

import com.ixuea.android.downloader.callback.DownloadListener;

public class a_2 {
    public String x;
    public long y;
    public String z;
    public String A;
    public DownloadListener v;
}
