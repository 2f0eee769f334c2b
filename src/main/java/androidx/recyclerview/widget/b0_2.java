package androidx.recyclerview.widget;

import com.cysatra.simplewallpaper.fragments.WallsFragment;

import java.io.IOException;

import models.WallpaperItem;

/**
 * The grid's item listener: a wallpaper bundled under assets/default_wallpaper/name/ is copied,
 * any other is downloaded; both then open the preview.
 */
public class b0_2 {
    public final WallsFragment fragment;

    public b0_2(WallsFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(WallpaperItem item) {
        String[] bundled;
        try {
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
