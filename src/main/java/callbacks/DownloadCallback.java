/*
 * Listens to one download task of a wallpaper. Each success checks that every task in the
 * fragment's downloadTasks has its file on disk. Only the call that finds all files present
 * dismisses the shared progress dialog and opens the preview.
 */
package callbacks;

import com.cysatra.simplewallpaper.fragments.WallsFragment;
import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;

import models.WallpaperItem;
import utils.DialogHolder;

/** Opens the preview once every queued layer of the item is on disk; a failure closes the dialog. */
public class DownloadCallback implements DownloadListener {
    public final WallsFragment fragment;
    public final WallpaperItem item;
    public final String path;

    public DownloadCallback(WallsFragment fragment, WallpaperItem item, String path) {
        this.fragment = fragment;
        this.item = item;
        this.path = path;
    }

    @Override
    public void onDownloadSuccess() {
        for (Object task : fragment.downloadTasks) {
            if (!new File(((DownloadInfo) task).path).isFile()) {
                return;
            }
        }
        closeDialog();
        fragment.openPreview(item);
    }

    @Override
    public void onDownloadFailed(DownloadException e) {
        closeDialog();
    }

    /**
     * The field is set back to null after dismissing, so a later failure or success finds no
     * dialog and does nothing.
     */
    private static void closeDialog() {
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.dismiss();
            DialogHolder.dialog = null;
        }
    }
}
