/*
 * Runs getPage with the filter, query and page it was built with, then passes the result straight
 * to the PageCallback on the same thread. Whatever thread runs this is therefore the thread onPage
 * runs on.
 */
package tasks;

import data.WallpaperRepository;
import listeners.PageCallback;
import types.WallpaperFilter;

/** Reads one page of the repository and hands it to the callback. */
public class FetchRunnable implements Runnable {
    public final WallpaperRepository repository;
    public final WallpaperFilter filter;
    public final PageCallback callback;
    public final int page;
    public final String query;

    public FetchRunnable(WallpaperRepository repository, WallpaperFilter filter, PageCallback callback, int page, String query) {
        this.repository = repository;
        this.filter = filter;
        this.callback = callback;
        this.page = page;
        this.query = query;
    }

    @Override
    public void run() {
        callback.onPage(repository.getPage(filter, query, page));
    }
}
