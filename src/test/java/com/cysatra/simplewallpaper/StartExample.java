/*
 * Starts MainActivity and prints the names of the grid's first cells. It then draws the whole
 * window into a bitmap and writes it as a PNG.
 */
package com.cysatra.simplewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cattail.wallpapers.parallax4d.wallpaper3d.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): the real MainActivity against the stand-in catalogue on
 * localhost:8080; prints the names the grid shows and saves target/start.png. Not part of the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartExample {
    @Test
    public void start() throws Exception {
        // The fixed port 8080 is the catalogue's own host, so no URL has to be rewritten.
        // try-with-resources stops the server even if a step throws.
        try (CatalogueServer ignored = new CatalogueServer(8080)) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recyclerView);
            // Waits only until the first cell appears, so the printout lists the cells laid out by
            // then.
            CatalogueServer.waitFor(() -> grid.getChildCount() > 0);
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("grid shows: " + ((TextView) grid.getChildAt(i).findViewById(R.id.itemName)).getText());
            }
            View root = activity.getWindow().getDecorView();
            // The decor view's size follows the w360dp-h640dp qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target directory must already
            // exist there, or opening the file throws.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to app/target/start.png");
        }
    }
}
