/*
 * Decides for each tapped item whether its layers come from the app's assets or from the network,
 * and hands the item to WallsFragment accordingly.
 */
package listeners;

import com.cysatra.simplewallpaper.fragments.WallsFragment;

import java.io.IOException;

import models.WallpaperItem;

/**
 * The grid's item listener: a wallpaper bundled under assets/default_wallpaper/name/ is copied,
 * any other is downloaded; both then open the preview.
 */
public class WallpaperClickListener {
    public final WallsFragment fragment;

    public WallpaperClickListener(WallsFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(WallpaperItem item) {
        String[] bundled;
        try {
            // A path with no files lists as empty, and a failed listing counts as not bundled, so
            // both cases fall through to the download.
            bundled = fragment.requireContext().getAssets().list("default_wallpaper/" + item.name);
        } catch (IOException e) {
            bundled = null;
        }
        if (bundled != null && bundled.length != 0) {
            WallsFragment.copyAssets(fragment, item);
        } else {
            WallsFragment.startDownload(fragment, item);
        }
    }
}
