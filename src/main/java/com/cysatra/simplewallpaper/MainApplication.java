/*
 * Creates the one WallpaperRepository when the process starts, so it exists before any activity
 * runs.
 */
package com.cysatra.simplewallpaper;

import android.app.Application;

import data.WallpaperRepository;

public class MainApplication extends Application {
    public static int counter;
    public WallpaperRepository repository;

    @Override
    public void onCreate() {
        super.onCreate();
        repository = new WallpaperRepository(this);
    }
}
