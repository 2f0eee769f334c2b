/*
 * Receives one page from FetchRunnable and merges it into WallsFragment's list, into the
 * favourites list when that filter is on, into the adapter and into the paging fields. It touches
 * views and the adapter, so it must run on the main thread.
 */
package listeners;

import android.view.View;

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
        // A first page asked for again before the first one arrived is dropped.
        if (page == 1 && !fragment.wallpapers.isEmpty()) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        // New items go after the existing ones: with 20 shown, a page of 20 fills positions 20 to
        // 39.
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
