/*
 * One row of the categories table: its key, display name, preview URL and the number of wallpapers
 * that name it.
 */
package models;

public class Category {
    public final String id, name, category, preview;
    public final int count;

    public Category(String id, String name, String category, String preview, int count) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.preview = preview;
        this.count = count;
    }
}
