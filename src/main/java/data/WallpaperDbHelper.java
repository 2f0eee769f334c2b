/*
 * Creates the wallpapers and categories tables in wallpapers.db and adds catalogue entries to
 * them. Each insert writes one wallpaper row. Then, for every non-blank category the wallpaper
 * names, it makes sure a categories row exists and raises that row's count. As a result, each
 * count equals the number of inserted wallpapers naming that category.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import models.WallpaperItem;

/**
 * The app's wallpaper database: the wallpapers table and the categories table that is filled from
 * the stored wallpapers' comma-separated categories.
 */
public class WallpaperDbHelper extends SQLiteOpenHelper {

    public WallpaperDbHelper(Context context) {
        super(context, "wallpapers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: WallpaperRepository.read takes a full row by position, from url at
        // 1 through favorite at 11.
        db.execSQL("CREATE TABLE wallpapers (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, name TEXT, preview_url TEXT,"
                + " back_url TEXT, back_mask TEXT, front_url TEXT, front_mask TEXT, categories TEXT,"
                + " premium INTEGER, is3d INTEGER, favorite INTEGER DEFAULT 0)");
        // CategoryFragment reads the columns by position: _id, name, category, preview, count.
        db.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, category TEXT UNIQUE,"
                + " preview TEXT, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores one wallpaper and counts it in each of its categories. */
    public final void insertWallpaper(WallpaperItem item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", item.url);
        values.put("name", item.name);
        values.put("preview_url", item.previewUrl);
        values.put("back_url", item.backUrl);
        values.put("back_mask", item.backMaskUrl);
        values.put("front_url", item.frontUrl);
        values.put("front_mask", item.frontMaskUrl);
        values.put("categories", item.categories);
        values.put("premium", item.premium);
        values.put("is3d", item.is3D);
        db.insert("wallpapers", null, values);
        // item.categories must not be null, since it is split. For "Sky, Nature, " the pieces are
        // "Sky", " Nature" and " "; these trim to Sky, Nature and an empty string, and the empty
        // one is skipped.
        for (String category : item.categories.split(",")) {
            category = category.trim();
            if (!category.isEmpty()) {
                // OR IGNORE plus the UNIQUE category column means the first wallpaper's preview
                // stays as the category's preview. The count starts at 0, so the update below
                // brings a new category to 1.
                db.execSQL("INSERT OR IGNORE INTO categories (name, category, preview, count) VALUES (?, ?, ?, 0)",
                        new Object[]{category, category, item.previewUrl});
                db.execSQL("UPDATE categories SET count = count + 1 WHERE category = ?", new Object[]{category});
            }
        }
    }
}
