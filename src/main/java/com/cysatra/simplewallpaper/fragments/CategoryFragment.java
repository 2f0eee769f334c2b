/*
 * Lists rows of the repository's SQLite categories table in a two-column grid, optionally narrowed
 * by a name substring. onCreateView creates the backing list and hands it to CategoryAdapter.
 * filterCategories then refills that same list from a query and notifies the adapter, so it
 * depends on onCreateView having run first.
 */
package com.cysatra.simplewallpaper.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cattail.wallpapers.parallax4d.wallpaper3d.R;
import com.cysatra.simplewallpaper.MainApplication;

import java.util.ArrayList;

import adapters.CategoryAdapter;

import models.Category;

import data.WallpaperRepository;

public class CategoryFragment extends Fragment {

    /**
     * This is the same list instance the adapter holds, so only its contents may change; assigning
     * a new list would leave the adapter showing the old one.
     */
    public ArrayList categories;
    public CategoryAdapter adapter;
    public WallpaperRepository dataSource;

    public View rootView;
    public final void filterCategories(String query){
        // categories is the list the adapter was given, so it is cleared and refilled in place
        // rather than replaced. Calling this before onCreateView has built it fails on null.
        categories.clear();
        ArrayList filteredCategories = categories;
        SQLiteOpenHelper dbHelper = dataSource.dbHelper;
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor;
        // A null query returns every row. Otherwise the text is wrapped in % wildcards and bound
        // as a parameter, so a query of "sea" matches any name containing "sea".
        if (query == null) {
            cursor = database.rawQuery("SELECT * FROM categories", null);
        } else {
            cursor = database.rawQuery("SELECT * FROM categories WHERE name LIKE ?", new String[]{"%" + query + "%"});
        }
        while (cursor.moveToNext()) {
            // Columns are read by position (0 id, 1 name, 2 category, 3 preview, 4 count), so this
            // depends on the table's column order.
            String _id = cursor.getString(0);
            String name = cursor.getString(1);
            String category = cursor.getString(2);
            String preview = cursor.getString(3);
            int count = cursor.getInt(4);
            arrayList.add(new Category(_id, name, category, preview, count));
        }
        cursor.close();
        // Rows are gathered into a separate list and appended in one step, followed by a single
        // full adapter refresh.
        filteredCategories.addAll(arrayList);
        adapter.notifyDataSetChanged();
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reycler, container, false);

        dataSource = ((MainApplication) requireActivity().getApplication()).repository;

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);


        requireContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The list starts empty, and the grid stays blank until filterCategories fills it.
        categories = new ArrayList<>();
        adapter = new CategoryAdapter(requireContext(),categories);
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
