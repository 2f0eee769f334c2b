/*
 * Tests opening a wallpaper from the grid. Tapping a cell either copies a bundled wallpaper's four
 * layers into the files directory or downloads them behind the dialog held in DialogHolder.
 * PreviewActivity then starts with the WallpaperItem and the four layer paths. The last test takes
 * that intent into PreviewActivity and drives its renderer with a shadow gravity sensor, checking
 * which layers load and how tilt moves the offsets. Every test must call start(), because
 * stopServer expects the server it creates.
 */
package com.cysatra.simplewallpaper;

import static com.cysatra.simplewallpaper.CatalogueServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cattail.wallpapers.parallax4d.wallpaper3d.R;
import com.cysatra.simplewallpaper.activities.PreviewActivity;
import com.cysatra.simplewallpaper.fragments.WallsFragment;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowSensor;

import app.wallpaper.render.WallpaperRenderer;
import models.WallpaperItem;
import motion.SensorTracker;
import utils.DialogHolder;

@RunWith(RobolectricTestRunner.class)
public class OpenWallpaperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private CatalogueServer server;

    @After
    public void stopServer() {
        server.close();
    }

    private MainActivity start() throws Exception {
        server = new CatalogueServer(0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("catalogue_url", server.base + "/wallpapers.json").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Waits until all five catalogue wallpapers are laid out as cells.
        waitFor(() -> grid.getChildCount() == 5);
        return activity;
    }

    /** Taps the named cell; returns the activity it opens once the download dialog, if any, is closed. */
    private static Intent tap(MainActivity activity, String name, Runnable whileDownloading) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Clicks every laid-out cell whose name matches; if none matches, nothing is clicked and
        // the returned intent is null.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.itemName)).getText().toString().equals(name)) {
                cell.performClick();
            }
        }
        // Runs right after the click and before any waiting, so it sees the download state as the
        // tap left it.
        whileDownloading.run();
        // DialogHolder.dialog is null while no download dialog is open.
        waitFor(() -> DialogHolder.dialog == null);
        // Gives null if the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpensPreviewOf(Intent preview, File dir) {
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        String name = dir.getName();
        assertEquals(name, ((WallpaperItem) preview.getSerializableExtra("pojo")).name);
        for (String layer : new String[]{"front", "front_msk", "back", "back_msk"}) {
            // Extras keep "msk" but file names spell "mask": for aurora, the extra wp_front_msk
            // points at aurora_front_mask.webp.
            String file = name + "_" + layer.replace("msk", "mask") + ".webp";
            assertEquals(new File(dir, file).getAbsolutePath(), preview.getStringExtra("wp_" + layer));
            // A non-empty file shows the layer was actually copied or downloaded.
            assertTrue(new File(dir, file).length() > 0);
        }
    }

    @Test
    public void tapOnBundledWallpaperCopiesItsLayersAndOpensThePreview() throws Exception {
        MainActivity activity = start();
        // aurora is bundled, so its layers are copied without opening a dialog.
        assertOpensPreviewOf(tap(activity, "aurora", () -> assertNull("nothing to download", DialogHolder.dialog)), new File(context.getFilesDir(), "aurora"));
    }

    @Test
    public void tapOnOtherWallpaperDownloadsItsLayersThenOpensThePreview() throws Exception {
        MainActivity activity = start();
        Intent preview = tap(activity, "nebula", () -> {
            assertTrue(DialogHolder.dialog.isShowing());
            // One download task per layer, four in all, while the dialog shows.
            assertEquals(4, activity.wallsFragment.downloadTasks.size());
        });
        assertOpensPreviewOf(preview, new File(context.getFilesDir(), "nebula"));

        WallsFragment walls = activity.wallsFragment;
        // Its layer URL points at a file the server does not have, so that download gets a 404.
        WallpaperItem broken = new WallpaperItem("", "broken", "", "", "", server.base + "/missing.webp", "", "", false, true);
        // The failed download closes the dialog but starts no preview.
        WallsFragment.startDownload(walls, broken);
        waitFor(() -> DialogHolder.dialog == null);
        assertNull("a failed layer opens no preview", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void previewTiltsTheLayersWithinTheRotateSetting() throws Exception {
        // The gravity sensor must exist before PreviewActivity starts, or the tracker has nothing
        // to register with.
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf(sensors).addSensor(gravity);
        Intent intent = tap(start(), "aurora", () -> { });
        // Dropping one mask path leaves the overlay incomplete, so the renderer builds no overlay
        // layer.
        intent.removeExtra("wp_back_msk");
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        WallpaperRenderer renderer = controller.get().renderer;
        SensorTracker tracker = renderer.sensorTracker;
        assertTrue(shadowOf(sensors).hasListener(tracker, gravity));
        // Without saved settings, the zoom scale is 0.8 and the rotate scale is 0.04.
        assertEquals(0.8f, renderer.zoomScale, 1e-6);
        assertEquals(0.04f, renderer.rotateScale, 1e-6);

        // The GL argument is null; layers are built from the image paths alone.
        renderer.onSurfaceChanged(null, 360, 640);
        assertNotNull(renderer.parallaxLayer);
        assertNull("the overlay needs both of its paths", renderer.overlayLayer);
        // With invalid image data refused, decoding a missing file fails, so its layer is skipped
        // instead of getting a placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        renderer.imagePath = new File(context.getFilesDir(), "missing.png").getPath();
        // One readable PNG serves as both overlay paths, so the overlay layer can be built.
        renderer.overlayImagePath = renderer.overlayDepthPath = new File("../src/main/res/drawable/no_fav.png").getPath();
        renderer.onSurfaceChanged(null, 360, 640);
        assertNull("an unreadable file skips its layer", renderer.parallaxLayer);
        assertNotNull(renderer.overlayLayer);

        // One level reading, then ten tilted ones, move angleX into the range between 0 and 90
        // degrees.
        tracker.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[]{0, 0, 9.8f}).build());
        for (int i = 0; i < 10; i++) {
            tracker.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[]{9.8f, 9.8f, 0.1f}).build());
        }
        assertTrue(tracker.angleX > 0 && tracker.angleX < 90);
        renderer.onDrawFrame(null);
        // offsetX ends at minus the rotate setting, -0.04, so tilt is capped by the rotate
        // setting. offsetY is angleY/180/5; for example, 18 degrees gives 0.02.
        assertEquals(-0.04f, renderer.offsetX, 1e-6);
        assertEquals(tracker.angleY / 180 / 5, renderer.offsetY, 1e-6);

        // Pausing unregisters the tracker from the sensor.
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(tracker, gravity));
    }
}
