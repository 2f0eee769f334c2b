/*
 * Carries the URLs and flags of one wallpaper between the database, the grid and the download and
 * preview code.
 */
package models;

import java.io.Serializable;
import java.util.Objects;

/**
 * One catalogue entry. Two items are equal when url and name match, so a stored item (which also
 * carries its favourite flag) equals the same entry downloaded again.
 */
public class WallpaperItem implements Serializable {
    public String url, name, previewUrl, backUrl, backMaskUrl, frontUrl, frontMaskUrl, categories;
    /**
     * favorite is not a constructor argument. WallpaperRepository.read sets it after building the
     * item, and it plays no part in equality.
     */
    public boolean premium, is3D, favorite;

    public WallpaperItem(String url, String name, String previewUrl, String backUrl, String backMaskUrl,
                         String frontUrl, String frontMaskUrl, String categories, boolean premium, boolean is3D) {
        this.url = url;
        this.name = name;
        this.previewUrl = previewUrl;
        this.backUrl = backUrl;
        this.backMaskUrl = backMaskUrl;
        this.frontUrl = frontUrl;
        this.frontMaskUrl = frontMaskUrl;
        this.categories = categories;
        this.premium = premium;
        this.is3D = is3D;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WallpaperItem)) {
            return false;
        }
        WallpaperItem other = (WallpaperItem) obj;
        // Objects.equals lets either field be null; two items with null urls and equal names count
        // as equal.
        return Objects.equals(url, other.url) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal items hash alike in hash-based
        // collections.
        return Objects.hash(url, name);
    }
}
