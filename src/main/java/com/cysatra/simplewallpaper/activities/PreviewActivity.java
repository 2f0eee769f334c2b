/*
 * Feeds the four layer paths from the intent into a WallpaperRenderer and shows it in a
 * GLSurfaceView, forwarding pause and resume to the view.
 */
package com.cysatra.simplewallpaper.activities;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import app.wallpaper.render.WallpaperRenderer;

/** Shows the parallax wallpaper whose layer paths come in the extras. */
public class PreviewActivity extends Activity {
    public GLSurfaceView glView;
    public WallpaperRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        renderer = new WallpaperRenderer(this);
        // The extras map as follows: wp_front to the image, wp_front_msk to its depth, wp_back to
        // the overlay image and wp_back_msk to the overlay depth.
        renderer.imagePath = getIntent().getStringExtra("wp_front");
        renderer.depthPath = getIntent().getStringExtra("wp_front_msk");
        renderer.overlayImagePath = getIntent().getStringExtra("wp_back");
        renderer.overlayDepthPath = getIntent().getStringExtra("wp_back_msk");
        glView = new GLSurfaceView(this);
        // The client version must be set before setRenderer; the renderer then draws with OpenGL
        // ES 2.
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(renderer);
        setContentView(glView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        glView.onPause();
        // Stops tilt updates while the preview is not visible.
        renderer.sensorTracker.sensorManager.unregisterListener(renderer.sensorTracker);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        renderer.applySettings();
    }
}
