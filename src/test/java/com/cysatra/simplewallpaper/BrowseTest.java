/*
 * Robolectric tests of browsing the wallpaper catalogue. Each test serves catalogue files from a
 * CatalogueServer on a free port and stores the catalogue URL in the "catalogue_url" preference
 * before MainActivity starts. Loading and paging run in the background, so each check first uses
 * waitFor until WallsFragment's wallpapers list or currentPage settles. The repository is the
 * application's own, so items inserted straight into it are what the activity pages through. From
 * the assertions, the catalogue holds five wallpapers: sky has 3 (aurora, nebula, sunset), sea has
 * 2 (ocean, sunset), and night, space and nature have 1 each.
 */
package com.cysatra.simplewallpaper;

import static com.cysatra.simplewallpaper.CatalogueServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.cattail.wallpapers.parallax4d.wallpaper3d.R;
import com.cysatra.simplewallpaper.fragments.WallsFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.BackgroundTask;
import data.WallpaperRepository;
import models.Category;
import models.WallpaperItem;
import types.WallpaperFilter;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same repository instance the activity reads, so direct inserts and favourite changes
     * show up in the UI.
     */
    private final WallpaperRepository repository = ((MainApplication) context).repository;
    private CatalogueServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void serveCatalogue() throws Exception {
        // Port 0 lets the system pick a free port; base carries the port actually bound.
        server = new CatalogueServer(0);
        // Every test starts with the real catalogue; tests that need another URL override it
        // before building the activity.
        useCatalogue("/wallpapers.json");
    }

    @After
    public void stopServer() {
        server.close();
    }

    private void useCatalogue(String path) {
        // commit writes synchronously, so the URL is in place before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("catalogue_url", server.base + path).commit();
    }

    /**
     * Categories render as "name:count", for example "sky:3"; every other element is cast to
     * WallpaperItem, so any other type throws ClassCastException.
     */
    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof Category ? ((Category) item).name + ":" + ((Category) item).count : ((WallpaperItem) item).name);
        }
        return names;
    }

    /**
     * The wait ends as soon as currentPage reads 1, so the following size check is meaningful only
     * once the newly chosen filter's first page has loaded.
     */
    private static void show(WallsFragment walls, WallpaperFilter filter, String query, int count) throws Exception {
        walls.setCategory(filter, query);
        waitFor(() -> walls.currentPage == 1);
        assertEquals(count, walls.wallpapers.size());
    }

    private MainActivity startWithCatalogue() throws Exception {
        // The controller is kept so filtersByQueryAndByFavourites can restart the activity later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // All five catalogue wallpapers must be in before a test goes on.
        waitFor(() -> activity.wallsFragment.wallpapers.size() == 5);
        return activity;
    }

    @Test
    public void startDownloadsTheCatalogueAndTheGridShowsIt() throws Exception {
        MainActivity activity = startWithCatalogue();
        WallsFragment walls = activity.wallsFragment;
        assertEquals(Arrays.asList("aurora", "nebula", "ocean", "forest", "sunset"), names(walls.wallpapers));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals("aurora", ((TextView) grid.getChildAt(0).findViewById(R.id.itemName)).getText().toString());
        assertEquals(View.GONE, walls.errorLayout.getVisibility());
        // The downloaded catalogue is also saved as wallpapers.json in the files directory.
        assertTrue(new File(context.getFilesDir(), "wallpapers.json").isFile());
    }

    @Test
    public void withNothingToShowTheErrorLayoutShows() throws Exception {
        // The server answers 404 with no body for missing.json and nothing is stored locally, so
        // the first page is empty: the error layout shows and the progress bar is hidden.
        useCatalogue("/missing.json");
        WallsFragment walls = Robolectric.buildActivity(MainActivity.class).setup().get().wallsFragment;
        waitFor(() -> walls.currentPage == 1);
        assertEquals(View.VISIBLE, walls.errorLayout.getVisibility());
        assertEquals(View.GONE, walls.progressBar.getVisibility());
    }

    @Test
    public void catalogueStoresOnlyItemsNotStoredYet() throws Exception {
        // A stored item named "aurora" makes the catalogue's aurora count as already stored, so
        // the download below returns only the other four.
        repository.dao.insertWallpaper(new WallpaperItem(server.base + "/layers/nebula_back.webp", "aurora", "", "", "", "", "", "sky", false, true));
        String url = server.base + "/wallpapers.json";
        List<?> downloaded = (List<?>) new BackgroundTask(MainActivity.CATALOGUE_TASK, context, url).call();
        assertEquals(Arrays.asList("nebula", "ocean", "forest", "sunset"), names(downloaded));
        assertEquals(5, repository.getAll().size());
        // The fifth stored item, sunset, keeps its categories as a comma-joined string.
        assertTrue(((WallpaperItem) repository.getAll().get(4)).categories.equals("sky,sea"));
        // A second download that finds nothing new returns null, not an empty list, and adds no
        // rows.
        assertNull(new BackgroundTask(MainActivity.CATALOGUE_TASK, context, url).call());
        assertEquals(5, repository.getAll().size());
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPageOnce() throws Exception {
        // Thirty local items with no catalogue, enough for more than one page.
        for (int i = 0; i < 30; i++) {
            repository.dao.insertWallpaper(new WallpaperItem("u" + i, "w" + i, "", "", "", "", "", "c", false, false));
        }
        useCatalogue("/missing.json");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WallsFragment walls = activity.wallsFragment;
        waitFor(() -> walls.wallpapers.size() == WallpaperRepository.PAGE_SIZE);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Scrolling far past the end starts loading the next page. The second scroll, made while
        // loadingMore is still set, must not start another load.
        grid.scrollBy(0, 100000);
        assertTrue(walls.loadingMore);
        grid.scrollBy(0, 100000);
        waitFor(() -> walls.currentPage == 2);
        assertEquals(30, walls.wallpapers.size());
        assertEquals("w29", ((WallpaperItem) walls.wallpapers.get(29)).name);
        // Page 3 comes back empty: the list stays at 30, and loadingMore stays true, so no further
        // page is requested.
        grid.scrollBy(0, 100000);
        waitFor(() -> walls.currentPage == 3);
        assertEquals(30, walls.wallpapers.size());
        assertTrue("an empty page ends paging", walls.loadingMore);
    }

    @Test
    public void filtersByQueryAndByFavourites() throws Exception {
        MainActivity activity = startWithCatalogue();
        WallsFragment walls = activity.wallsFragment;
        // The query "sea" matches by category, giving ocean and sunset.
        show(walls, WallpaperFilter.NONE, "sea", 2);
        assertEquals(Arrays.asList("ocean", "sunset"), names(walls.wallpapers));
        // No match shows the error layout with the no_res image.
        show(walls, WallpaperFilter.NONE, "zzz", 0);
        assertEquals(View.VISIBLE, walls.errorLayout.getVisibility());
        ImageView errorImage = walls.errorLayout.findViewById(R.id.errorImage);
        assertEquals(R.drawable.no_res, shadowOf(errorImage.getDrawable()).getCreatedFromResId());

        // With no favourites the error layout switches to the no_fav title and image.
        show(walls, WallpaperFilter.FAVORITE, null, 0);
        assertEquals(context.getString(R.string.no_fav), ((TextView) walls.errorLayout.findViewById(R.id.errorTitle)).getText().toString());
        assertEquals(R.drawable.no_fav, shadowOf(errorImage.getDrawable()).getCreatedFromResId());

        show(walls, WallpaperFilter.NONE, null, 5);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() > 0);
        // Cell 0 is aurora; tapping its favourite control stores it as a favourite.
        grid.getChildAt(0).findViewById(R.id.itemFavorite).performClick();
        show(walls, WallpaperFilter.FAVORITE, null, 1);
        assertEquals(Arrays.asList("aurora"), names(walls.favorites));

        // Index 2 of getAll is ocean. Marking it directly in the repository is picked up only
        // because restarting the activity reloads the favourites view.
        repository.setFavorite((WallpaperItem) repository.getAll().get(2), true);
        controller.pause().stop().restart().start().resume();
        waitFor(() -> walls.wallpapers.size() == 2);
        assertEquals(Arrays.asList("aurora", "ocean"), names(walls.wallpapers));
        waitFor(() -> grid.getChildCount() == 2);
        // Unfavouriting aurora inside the favourites view removes it from the list at once and
        // from the repository as well.
        grid.getChildAt(0).findViewById(R.id.itemFavorite).performClick();
        assertEquals(Arrays.asList("ocean"), names(walls.wallpapers));
        assertEquals(Arrays.asList("ocean"), names(repository.getPage(WallpaperFilter.FAVORITE, null, 1)));
    }

    @Test
    public void categoriesListMatchAndOpenTheirWallpapers() throws Exception {
        MainActivity activity = startWithCatalogue();
        activity.findViewById(R.id.tabCategories).performClick();
        // Counts come from each wallpaper's categories, listed in the order in which the
        // categories first appear.
        assertEquals(Arrays.asList("sky:3", "night:1", "space:1", "sea:2", "nature:1"), names(activity.categoryFragment.categories));
        List<Cursor> cursors = new ArrayList<>();
        // Closing the helper makes the next query reopen the database with these params, so every
        // cursor it creates is recorded.
        repository.dbHelper.close();
        repository.dbHelper.setOpenParams(new SQLiteDatabase.OpenParams.Builder().setCursorFactory((db, driver, table, query) -> {
            cursors.add(new SQLiteCursor(driver, table, query));
            return cursors.get(cursors.size() - 1);
        }).build());
        // "ig" matches inside a name, which leaves only "night".
        activity.categoryFragment.filterCategories("ig");
        assertEquals(Arrays.asList("night:1"), names(activity.categoryFragment.categories));
        assertTrue("the search closes its cursor", cursors.get(0).isClosed());

        // Narrowing to "sky" leaves one card. Tapping it switches to the walls view, filtered to
        // the three sky wallpapers.
        activity.categoryFragment.filterCategories("sky");
        RecyclerView categoryGrid = activity.categoryFragment.rootView.findViewById(R.id.recyclerView);
        waitFor(() -> categoryGrid.getChildCount() == 1);
        categoryGrid.getChildAt(0).performClick();
        waitFor(() -> activity.wallsFragment.currentPage == 1);
        assertTrue(activity.wallsFragment.isVisible());
        assertEquals(Arrays.asList("aurora", "nebula", "sunset"), names(activity.wallsFragment.wallpapers));
    }
}
