/*
 * Reads wallpapers from WallpaperDbHelper's table in insertion order, either all at once or one
 * page at a time, and writes the favourite flag. Every read goes through read, which turns each
 * full row into a WallpaperItem and closes the cursor.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;


import java.util.ArrayList;

import models.WallpaperItem;
import types.WallpaperFilter;

/**
 * The wallpapers stored on the device: all of them, a page for a filter and query, favourites.
 */
public class WallpaperRepository {
    public static final int PAGE_SIZE = 20;
    public final WallpaperDbHelper dbHelper;
    public final WallpaperDbHelper dao;

    public WallpaperRepository(Context context) {
        dbHelper = new WallpaperDbHelper(context);
        dao = dbHelper;
    }

    public ArrayList getAll() {
        return read(dbHelper.getReadableDatabase().query("wallpapers", null, null, null, null, null, "_id"));
    }

    /**
     * Page 1 is the first. FAVORITE lists favourites only; a query matches a substring of the name
     * or of the categories.
     */
    public ArrayList getPage(WallpaperFilter filter, String query, int page) {
        // "1" is an always-true condition, so the query clause can be appended with AND in either
        // case.
        String selection = filter == WallpaperFilter.FAVORITE ? "favorite = 1" : "1";
        String[] args = null;
        if (query != null) {
            selection += " AND (name LIKE ? OR categories LIKE ?)";
            // The characters % and _ in the query also act as LIKE wildcards, and SQLite's LIKE
            // ignores ASCII case.
            args = new String[]{"%" + query + "%", "%" + query + "%"};
        }
        // SQLite reads this as "offset,count": page 3 gives "40,20", which is rows 41 to 60.
        String limit = (page - 1) * PAGE_SIZE + "," + PAGE_SIZE;
        return read(dbHelper.getReadableDatabase().query("wallpapers", null, selection, args, null, null, "_id", limit));
    }

    public void setFavorite(WallpaperItem item, boolean favorite) {
        item.favorite = favorite;
        ContentValues values = new ContentValues();
        // The boolean is bound as 1 or 0, which is what the favorite = 1 selection in getPage
        // matches.
        values.put("favorite", favorite);
        // Rows are matched by url and name, the same pair that WallpaperItem.equals compares.
        dbHelper.getWritableDatabase().update("wallpapers", values, "url = ? AND name = ?", new String[]{item.url, item.name});
    }

    private static ArrayList read(Cursor cursor) {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Indexes follow the CREATE TABLE order. Index 0 is _id and is skipped; 9 and 10 are
            // premium and is3d, stored as 0 or non-zero.
            WallpaperItem item = new WallpaperItem(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                    cursor.getString(8), cursor.getInt(9) != 0, cursor.getInt(10) != 0);
            item.favorite = cursor.getInt(11) != 0;
            items.add(item);
        }
        cursor.close();
        return items;
    }
}
