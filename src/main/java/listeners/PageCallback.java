package listeners;

import java.util.ArrayList;

import com.cysatra.simplewallpaper.fragments.WallsFragment;

import types.WallpaperFilter;

/** Appends a fetched page to the grid and updates the paging state. */
public class PageCallback {
    public final WallsFragment fragment;
    public final int page;

    public PageCallback(WallsFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    public void onPage(ArrayList items) {
        // Only the next page is appended: a page asked for again before it arrived is dropped.
        if (page != fragment.currentPage + 1) {
            return;
        }
        fragment.progressBar.setVisibility(8);
        int start = fragment.wallpapers.size();
        fragment.wallpapers.addAll(items);
        if (fragment.category == WallpaperFilter.FAVORITE) {
            fragment.favorites.addAll(items);
        }
        fragment.adapter.notifyItemRangeInserted(start, items.size());
        fragment.currentPage = page;
        // An empty page is the end of the list: loadingMore stays set until the next setCategory.
        fragment.loadingMore = items.isEmpty();
        fragment.updateErrorVisibility();
    }
}
