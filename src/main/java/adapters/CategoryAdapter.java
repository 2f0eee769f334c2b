/*
 * Binds each Category to an item_category cell showing its name and count, and turns a tap into
 * MainActivity.showCategory with the category's key. Both getItemCount and onBindViewHolder read
 * the shared categories list directly, so whoever changes that list must notify the adapter.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cattail.wallpapers.parallax4d.wallpaper3d.R;
import com.cysatra.simplewallpaper.MainActivity;

import java.util.ArrayList;

import models.Category;

/** Category cells: name and count; a tap shows the category's wallpapers. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    /**
     * Must be a MainActivity, because the click listener casts it; any other context throws
     * ClassCastException on the first tap.
     */
    public final Context context;
    public final ArrayList categories;

    public CategoryAdapter(Context context, ArrayList categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Category category = (Category) categories.get(position);
        holder.name.setText(category.name);
        holder.count.setText(String.valueOf(category.count));
        // showCategory hands the key to showWalls as a search query, so the grid then lists every
        // wallpaper whose name or categories contain it.
        holder.itemView.setOnClickListener(v -> ((MainActivity) context).showCategory(category.category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name, count;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.categoryName);
            count = view.findViewById(R.id.categoryCount);
        }
    }
}
