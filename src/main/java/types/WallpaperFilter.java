/*
 * NONE lists all stored wallpapers; FAVORITE lists only those marked as favourite.
 */
package types;

public enum WallpaperFilter {
    NONE, FAVORITE
}
