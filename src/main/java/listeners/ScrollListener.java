/*
 * Watches the grid's scrolling and asks WallsFragment for the page after currentPage once the last
 * visible item is within THRESHOLD of the end.
 */
package listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cysatra.simplewallpaper.fragments.WallsFragment;

/** Fetches the next page when a downward scroll nears the end of the grid, one page at a time. */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public static final int THRESHOLD = 4;
    public final WallsFragment fragment;
    public final StaggeredGridLayoutManager layoutManager;

    public ScrollListener(WallsFragment fragment, StaggeredGridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || fragment.loadingMore) {
            return;
        }
        int last = -1;
        // A staggered grid reports one last position per span; the largest of them is the furthest
        // item shown.
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            last = Math.max(last, position);
        }
        // With 40 items, a last visible position of 36 or more triggers the fetch. loadingMore is
        // set first, so further scroll events do not request the same page again.
        if (last >= layoutManager.getItemCount() - THRESHOLD) {
            fragment.loadingMore = true;
            fragment.fetchPage(fragment.currentPage + 1);
        }
    }
}
