/*
 * Binds WallpaperItem rows to item_wallpaper cells, sends taps to the WallpaperClickListener and
 * writes favourite toggles through the WallpaperRepository. The wallpapers list is shared with the
 * adapter's owner. It is edited here when an item is unmarked under the FAVORITE filter, and
 * notifyItemRemoved keeps the grid in step with that edit.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cattail.wallpapers.parallax4d.wallpaper3d.R;

import java.util.ArrayList;

import data.WallpaperRepository;
import listeners.WallpaperClickListener;
import listeners.WallsAdCallback;
import models.WallpaperItem;
import types.WallpaperFilter;

/** Grid cells: the wallpaper's name over a placeholder, and a favourite toggle. */
public class WallsAdapter extends RecyclerView.Adapter<WallsAdapter.Holder> {
    public final Context context;
    public final WallpaperRepository repository;
    public final ArrayList wallpapers;
    public final WallpaperClickListener listener;
    /**
     * The owner sets this to match what the grid shows; only FAVORITE changes what a toggle does.
     */
    public WallpaperFilter filter = WallpaperFilter.NONE;
    public WallsAdCallback adCallback;

    public WallsAdapter(Context context, WallpaperRepository repository, ArrayList wallpapers, WallpaperClickListener listener) {
        this.context = context;
        this.repository = repository;
        this.wallpapers = wallpapers;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WallpaperItem item = (WallpaperItem) wallpapers.get(position);
        holder.name.setText(item.name);
        // A recycled holder still carries the previous item's listener. Clearing it first stops
        // setChecked below from writing this item's state to that other item.
        holder.favorite.setOnCheckedChangeListener(null);
        holder.favorite.setChecked(item.favorite);
        holder.favorite.setOnCheckedChangeListener((button, checked) -> {
            repository.setFavorite(item, checked);
            // Unmarked in the favourites grid: the item leaves it.
            if (!checked && filter == WallpaperFilter.FAVORITE) {
                // indexOf uses WallpaperItem.equals, so the row is found by url and name.
                int index = wallpapers.indexOf(item);
                wallpapers.remove(index);
                notifyItemRemoved(index);
            }
        });
        // A tap passes the item to the listener, which copies or downloads its layers before the
        // preview opens.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CheckBox favorite;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.itemName);
            favorite = view.findViewById(R.id.itemFavorite);
        }
    }
}
