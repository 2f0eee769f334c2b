/*
 * Hosts WallsFragment and CategoryFragment in one container and switches between them with hide
 * and show, so neither is rebuilt; the three tabs route to them. After creation it shows all
 * wallpapers and runs the catalogue task on a background thread. If that task returns new items,
 * the grid is reloaded on the UI thread with its current filter and query.
 */
package com.cysatra.simplewallpaper;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.cattail.wallpapers.parallax4d.wallpaper3d.R;
import com.cysatra.simplewallpaper.fragments.CategoryFragment;
import com.cysatra.simplewallpaper.fragments.WallsFragment;

import app.ads.BackgroundTask;
import types.WallpaperFilter;

/**
 * The start: the wallpaper grid (all or favourites) and the category grid, and the catalogue
 * download from the catalogue URL setting.
 */
public class MainActivity extends FragmentActivity {
    /** Any id that BackgroundTask does not name runs its catalogue download. */
    public static final int CATALOGUE_TASK = 9;
    public WallsFragment wallsFragment;
    public CategoryFragment categoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        wallsFragment = new WallsFragment();
        categoryFragment = new CategoryFragment();
        // commitNow attaches both fragments before onPostCreate calls setCategory on the walls
        // fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, wallsFragment)
                .add(R.id.container, categoryFragment)
                .hide(categoryFragment)
                .commitNow();
        findViewById(R.id.tabAll).setOnClickListener(v -> showWalls(WallpaperFilter.NONE, null));
        findViewById(R.id.tabCategories).setOnClickListener(v -> showCategories());
        findViewById(R.id.tabFavorites).setOnClickListener(v -> showWalls(WallpaperFilter.FAVORITE, null));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showWalls(WallpaperFilter.NONE, null);
        // A catalogue URL stored in the default preferences takes precedence over the built-in
        // string resource.
        String url = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("catalogue_url", getString(R.string.catalogue_url));
        new Thread(() -> {
            // call() blocks, hence the plain thread. A null result means nothing new arrived, and
            // the grid is left as it is.
            Object newItems = new BackgroundTask(CATALOGUE_TASK, getApplicationContext(), url).call();
            if (newItems != null) {
                // Passing the fragment's own category and searchQuery repeats the current view,
                // now including the new rows.
                runOnUiThread(() -> wallsFragment.setCategory(wallsFragment.category, wallsFragment.searchQuery));
            }
        }).start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        wallsFragment.refreshOnFocus();
    }

    public void showWalls(WallpaperFilter filter, String query) {
        getSupportFragmentManager().beginTransaction().hide(categoryFragment).show(wallsFragment).commitNow();
        wallsFragment.setCategory(filter, query);
    }

    public void showCategories() {
        getSupportFragmentManager().beginTransaction().hide(wallsFragment).show(categoryFragment).commitNow();
        categoryFragment.filterCategories(null);
    }

    /**
     * A category is shown as a search query over the full list, not as a separate filter.
     */
    public void showCategory(String category) {
        showWalls(WallpaperFilter.NONE, category);
    }
}
