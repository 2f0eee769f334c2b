/*
 * Shows a paged, staggered two-column grid of wallpapers for a WallpaperFilter and optional search
 * text, and prepares per-wallpaper layer files for PreviewActivity. setCategory resets paging
 * state, clears the shared list and calls fetchPage(1), which posts a FetchRunnable on the main
 * looper with a PageCallback bound to this fragment and page. A wallpaper's layers live in a
 * folder named after it under internal storage: copyAssets fills it from bundled assets and then
 * opens the preview, while startDownload queues one download per available layer URL, each
 * carrying a DownloadCallback with its target path. openPreview passes whichever layer files it
 * finds there to PreviewActivity as extras.
 */
package com.cysatra.simplewallpaper.fragments;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cattail.wallpapers.parallax4d.wallpaper3d.R;
import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.lk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixuea.android.downloader.DownloadManagerImpl;
import com.ixuea.android.downloader.DownloadService;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;
import com.cysatra.simplewallpaper.MainApplication;
import com.cysatra.simplewallpaper.activities.PreviewActivity;

import e.k0_2;

import i7.z_2;

import callbacks.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.DialogHolder;

import types.WallpaperFilter;
import adapters.WallsAdapter;

import w3.c2_2;
import w3.d2_2;
import w3.y2_2;

import listeners.AdListenerAdapter;
import listeners.PageCallback;
import listeners.ScrollListener;
import listeners.WallpaperClickListener;
import listeners.WallsAdCallback;

import tasks.FetchRunnable;

import models.WallpaperItem;

import data.WallpaperRepository;

import app.ads.AdLog;

public class WallsFragment extends Fragment {

    public WallpaperRepository dataSource;

    /**
     * wallpapers is the list the adapter renders, so it is cleared and refilled but never
     * reassigned after onCreateView. favorites is cleared on refresh, and nativeAds being empty is
     * one of the conditions for requesting ads.
     */
    public ArrayList wallpapers,favorites, nativeAds;
    public WallsAdapter adapter;

    public View rootView;
    /**
     * setCategory resets this paging state to 0 and false, while the first fetch it issues is page
     * 1.
     */
    public boolean loadingMore = false;
    public int currentPage = 0;
    public static final int DEFAULT_PAGE = 0;
    public String searchQuery;
    public boolean adsLoaded = false;

    public ProgressBar progressBar;
    public LinearLayout errorLayout;

    /**
     * Starts as NONE until setCategory picks a filter, and is read by fetchPage and
     * refreshOnFocus.
     */
    public WallpaperFilter category = WallpaperFilter.NONE;

    /**
     * downloadTasks is rebuilt on each startDownload call, and downloader points at the manager
     * shared through DownloadService.
     */
    public ArrayList downloadTasks;
    public DownloadManagerImpl downloader;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * The preview opens only when the wallpaper's folder under getFilesDir() exists and lists at
     * least one file; otherwise nothing happens.
     */
    public final void openPreview(WallpaperItem item) {
        File wpDir = new File(requireContext().getFilesDir() , item.name);
        if (wpDir.exists() && wpDir.isDirectory()) {
            File[] files = wpDir.listFiles();
            Log.e("TD_TRACE", "wallpaper dir: " + wpDir.getAbsolutePath());

            if (files != null && files.length != 0) {
                Intent intent = new Intent(requireContext(), PreviewActivity.class);
                intent.putExtra("pojo", item);
                intent.putExtra("wp_name", item.name);
                // The suffixes do not overlap: for example, "x_front_mask.webp" ends with
                // "_front_mask.webp" but not "_front.webp". Each file therefore sets at most one
                // extra, and a missing layer just leaves its extra absent.
                for (File file2 : files) {
                    if (file2.getName().endsWith("_front.webp")) {
                        intent.putExtra("wp_front", file2.getAbsolutePath());
                    }
                    if (file2.getName().endsWith("_front_mask.webp")) {
                        intent.putExtra("wp_front_msk", file2.getAbsolutePath());
                    }
                    if (file2.getName().endsWith("_back.webp")) {
                        intent.putExtra("wp_back", file2.getAbsolutePath());
                    }
                    if (file2.getName().endsWith("_back_mask.webp")) {
                        intent.putExtra("wp_back_msk", file2.getAbsolutePath());
                    }
                }
                requireContext().startActivity(intent);
            }
        }
    }

    /**
     * The empty-state view is shown exactly when the list is empty, so this is meaningful only
     * after a fetch has finished adding results.
     */
    public final void updateErrorVisibility() {
        if (wallpapers.isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The views, the lists and the adapter are all created here, so setCategory, fetchPage and
     * refreshOnFocus must not run before this method.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reycler, container, false);
        Log.d("tagtag", "init");

        dataSource = ((MainApplication) requireActivity().getApplication()).repository;
        wallpapers = new ArrayList<>();
        favorites = new ArrayList<>();
        nativeAds = new ArrayList<>();

        errorLayout = (LinearLayout) rootView.findViewById(R.id.errorLayout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL); // two columns
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter gets the wallpapers list itself, so later clear() and notifyDataSetChanged()
        // calls on the fragment act on what it displays.
        adapter = new WallsAdapter(requireContext(), dataSource, wallpapers, new WallpaperClickListener(this));
        adapter.adCallback = new WallsAdCallback(this);
        recyclerView.setAdapter(adapter);

        // The listener gets the fragment and the layout manager, from which it can read positions
        // and act on the fragment's paging fields.
        recyclerView.addOnScrollListener(new ScrollListener(
                this,staggeredGridLayoutManager
        ));

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        return rootView;
    }

    /**
     * Only page 1 hides the error view and shows the spinner. Later pages load without resetting
     * the visible state.
     */
    public final void fetchPage(int page) {
        Log.d("WallsFragment", "fetch page: " + page + "type" + category);
        if (page == 1) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        PageCallback callback = new PageCallback(this,page);
        WallpaperRepository wallpaperRepository = this.dataSource;
        // The filter and query are read now and passed into the runnable, so a setCategory call
        // during the delay does not change this request's arguments.
        WallpaperFilter wallpaperFilter = this.category;
        String str = this.searchQuery;
        Handler handler = new Handler(Looper.getMainLooper());
        FetchRunnable fetchRunnable = new FetchRunnable(wallpaperRepository , wallpaperFilter,callback, page , str);
        // The favorites filter waits 200 ms and every other filter waits 800 ms. The handler uses
        // the main looper, so the runnable starts on the UI thread.
        handler.postDelayed(fetchRunnable, wallpaperFilter == WallpaperFilter.FAVORITE ? 200 : 800);
    }

    /**
     * Switches to a new filter and query and starts over from an empty list. It then requests page
     * 1 and, when no ads are held, an ad load.
     */
    public final void setCategory(WallpaperFilter category, String searchQuery) {
        Log.d("WallsFragment", "set"+category);
        this.loadingMore = false;
        this.category = category;
        this.searchQuery = searchQuery;
        this.currentPage = 0;
        this.adsLoaded = false;
        // The list is cleared and the adapter notified before the fetch, so items from the
        // previous filter disappear at once rather than when page 1 arrives.
        this.wallpapers.clear();

        this.adapter.filter = category;
        this.adapter.notifyDataSetChanged();

        this.progressBar.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);

        ImageView imageView = (ImageView) this.errorLayout.findViewById(R.id.errorImage);
        TextView textView = (TextView) this.errorLayout.findViewById(R.id.errorTitle);
        // The empty-state artwork and text are chosen here, while still hidden, so the right
        // message is ready when updateErrorVisibility reveals it. Favorites get their own message
        // and every other filter shares the no-results one.
        if (this.category == WallpaperFilter.FAVORITE) {
            imageView.setImageResource(R.drawable.no_fav);
            textView.setText(R.string.no_fav);
        } else {
            imageView.setImageResource(R.drawable.no_res);
            textView.setText(R.string.no_res);
        }
        this.fetchPage(1);
        // Ads are requested only when adsLoaded is false and nativeAds is empty. Each setup step
        // catches its own RemoteException and logs it, so a failed listener registration still
        // lets the load request go out.
        if (!adsLoaded && nativeAds.isEmpty()) {

            // The builder is created with the native_ad_id string resource, and WallsAdCallback
            // ties the result back to this fragment.
            p3.d_2 builder = new p3.d_2(this.requireContext(), getResources().getString(R.string.native_ad_id));
            WallsAdCallback callback = new WallsAdCallback(this);
            try {
                builder.b.q1(new fm(1, callback));
            } catch (RemoteException e1) {
                AdLog.warn("Failed to add google native ad listener", e1);
            }
            AdListenerAdapter listener = new AdListenerAdapter();
            try {
                builder.b.I2(new y2_2(listener));
            } catch (RemoteException e1) {
                AdLog.warn("Failed to set AdListener.", e1);
            }
            try {
                builder.b.W0(new lk(4, false, -1, false, 1, null, false, 0, 0, false));
            } catch (RemoteException e1) {
                AdLog.warn("Failed to specify native ad options", e1);
            }
            // The loader is built only after the listener and options steps above, so it is
            // configured with them before the request is sent.
            p3.e_2 adLoader = builder.a();
            k0_2 k0 = new k0_2(16);
            d2_2 adRequest = new d2_2((c2_2) k0.w);
            try {
                adLoader.b.L1(z_2.s(adLoader.a, adRequest), 2);
            } catch (RemoteException e) {
                AdLog.error("Failed to load ads.", e);
            }
        }
    }

    /**
     * Copies every file under the asset folder default_wallpaper/<name> into getFilesDir()/<name>,
     * skipping files already there, then opens the preview. An IOException while listing or
     * copying is rethrown as a RuntimeException, so openPreview is not reached after a failure.
     */
    public static void copyAssets(WallsFragment wallsFragment, WallpaperItem wallpaperItem) {
        InputStream in = null;
        OutputStream out = null;
        try {
            AssetManager assetManager = wallsFragment.requireContext().getAssets();

            try {
                for (String filename : assetManager.list("default_wallpaper/" + wallpaperItem.name)) {
                    // The output folder is created inside the loop. If the asset folder lists no
                    // files, no folder is made and openPreview finds nothing to show.
                    String outputDirPath = wallsFragment.requireContext().getFilesDir() + "/" + wallpaperItem.name;
                    if (!new File(outputDirPath).exists()) {
                        new File(outputDirPath).mkdirs();
                    }

                    // 定义要拷贝的文件
                    File outputFile = new File(outputDirPath, filename);
                    // 如果文件已经存在，则不拷贝
                    if (outputFile.exists()) {
                        continue;
                    }

                    try {
                        in = assetManager.open("default_wallpaper" + File.separator + wallpaperItem.name + File.separator + filename);
                        out = new FileOutputStream(outputFile);

                        // Data moves in 1024-byte chunks until read returns -1, so a 2500-byte
                        // file takes three reads: 1024, 1024 and 452 bytes.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } catch (Throwable th) {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                        throw th;
                    }

                    // 关闭流
                    in.close();
                    in = null;
                    // Setting each stream back to null after closing keeps the catch block from
                    // closing it a second time if a later file fails.
                    out.close();
                    out = null;
                }
                wallsFragment.openPreview(wallpaperItem);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable th2) {
            throw th2;
        }
    }

    /**
     * Favorites are reloaded from page 1 every time because the list is cleared first. Other
     * filters keep their items and only redraw them.
     */
    public final void refreshOnFocus() {

        Log.d("tagtag", "focus, " + wallpapers.size() + " " + category);
        if (category == WallpaperFilter.FAVORITE) {
            favorites.clear();
            wallpapers.clear();
            adapter.notifyDataSetChanged();
            fetchPage(1);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a shared progress dialog and makes sure the download service and one manager exist. It
     * then builds a task for each non-empty layer URL and starts each one.
     */
    public static void startDownload(WallsFragment wallsFragment, WallpaperItem wallpaperItem) {
        Context context = wallsFragment.requireContext();

        // The dialog is created only while DialogHolder.dialog is null, so a call made while one
        // is held creates no second dialog.
        if (DialogHolder.dialog == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(30, 30, 30, 30);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            linearLayout.setLayoutParams(layoutParams);

            ProgressBar progressBar1 = new ProgressBar(context);
            progressBar1.setIndeterminate(true);
            progressBar1.setPadding(0, 0, 30, 0);
            progressBar1.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER;
            TextView message = new TextView(context);
            message.setText("Generating parallax wallpaper...");
            message.setTextColor(Color.parseColor("#000000"));
            message.setTextSize(20);
            message.setLayoutParams(layoutParams2);

            linearLayout.addView(progressBar1);
            linearLayout.addView(message);


            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setView(linearLayout);
            AlertDialog dialog = builder.create();
            DialogHolder.dialog = dialog;
            DialogHolder.dialog.show();

            // The shown window's attributes are copied and only width and height are replaced with
            // WRAP_CONTENT, so every other window setting stays as it was.
            if (DialogHolder.dialog.getWindow() != null) {
                WindowManager.LayoutParams layoutParams3 = new WindowManager.LayoutParams();
                layoutParams3.copyFrom(DialogHolder.dialog.getWindow().getAttributes());
                layoutParams3.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams3.height = WindowManager.LayoutParams.WRAP_CONTENT;
                DialogHolder.dialog.getWindow().setAttributes(layoutParams3);
            }
        }


        Log.e("TD_TRACE", "download 3dWallpapers");

        // start the download service unless it is already running
        boolean serviceRunning = false;
        // Integer.MAX_VALUE asks for the whole list of running services, which is searched for
        // DownloadService by class name.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE);
        if (runningServices != null && runningServices.size() != 0) {
            for (int i = 0; i < runningServices.size(); i++) {
                if (runningServices.get(i).service.getClassName().equals(DownloadService.class.getName())) {
                    serviceRunning = true;
                    break;
                }
            }
        }
        if (!serviceRunning) {
            context.startService(new Intent(context, DownloadService.class));
        }
        // The manager is created at most once under the class lock, then shared through
        // DownloadService.downloadManager.
        if (DownloadService.downloadManager == null) {
            synchronized (DownloadManagerImpl.class) {
                if (DownloadManagerImpl.instance == null) {
                    DownloadManagerImpl.instance = new DownloadManagerImpl(context, 0);
                }
            }
            DownloadService.downloadManager = DownloadManagerImpl.instance;
        }
        // Every fragment that calls this ends up using the same manager object.
        wallsFragment.downloader = DownloadService.downloadManager;
        // A new list replaces the previous one on each call, so only this call's tasks are started
        // below.
        wallsFragment.downloadTasks = new ArrayList<>();

        // Each layer is saved as getFilesDir()/<name>/<name>_<layer>.webp, the suffixes
        // openPreview looks for. For example, the item "sea" gets its front layer at
        // files/sea/sea_front.webp. Layers with a null or empty URL produce no task.
        if (wallpaperItem.frontUrl != null && !wallpaperItem.frontUrl.isEmpty()) {
            File wallsFile = new File(wallsFragment.requireContext().getFilesDir() +
                    File.separator + wallpaperItem.name,
                    wallpaperItem.name + "_front.webp");
            DownloadInfo task1
                    = wallsFragment.createDownloadTask(
                    wallpaperItem,
                    wallpaperItem.frontUrl,
                    wallsFile.getAbsolutePath()
            );
            wallsFragment.downloadTasks.add(task1);
        }

        // The front mask uses the same folder with the _front_mask.webp suffix.
        if (wallpaperItem.frontMaskUrl != null && !wallpaperItem.frontMaskUrl.isEmpty()) {
            File wallsFile = new File(wallsFragment.requireContext().getFilesDir() +
                    File.separator + wallpaperItem.name,
                    wallpaperItem.name + "_front_mask.webp");
            DownloadInfo task1
                    = wallsFragment.createDownloadTask(
                    wallpaperItem,
                    wallpaperItem.frontMaskUrl,
                    wallsFile.getAbsolutePath()
            );
            wallsFragment.downloadTasks.add(task1);
        }

        // The back layer uses the _back.webp suffix.
        if (wallpaperItem.backUrl != null && !wallpaperItem.backUrl.isEmpty()) {
            File wallsFile = new File(wallsFragment.requireContext().getFilesDir() +
                    File.separator + wallpaperItem.name,
                    wallpaperItem.name + "_back.webp");
            DownloadInfo task1
                    = wallsFragment.createDownloadTask(
                    wallpaperItem,
                    wallpaperItem.backUrl,
                    wallsFile.getAbsolutePath()
            );
            wallsFragment.downloadTasks.add(task1);
        }
        // The back mask uses the _back_mask.webp suffix, so up to four tasks can be queued per
        // item.
        if (wallpaperItem.backMaskUrl != null && !wallpaperItem.backMaskUrl.isEmpty()) {
            File wallsFile = new File(wallsFragment.requireContext().getFilesDir() +
                    File.separator + wallpaperItem.name,
                    wallpaperItem.name + "_back_mask.webp");
            DownloadInfo task1
                    = wallsFragment.createDownloadTask(
                    wallpaperItem,
                    wallpaperItem.backMaskUrl,
                    wallsFile.getAbsolutePath()
            );
            wallsFragment.downloadTasks.add(task1);
        }

        // With no usable URLs the list stays empty and nothing is queued, though the dialog above
        // may already be showing.
        Iterator it2 = wallsFragment.downloadTasks.iterator();

        // queue each task with the download manager and start it
        while (it2.hasNext()) {
            DownloadInfo task2 = (DownloadInfo) it2.next();

            DownloadManagerImpl manager = wallsFragment.downloader;
            // Each task is added to the manager's downloadingCaches before prepareDownload is
            // called on it.
            manager.downloadingCaches.add(task2);
            manager.prepareDownload(task2);
        }
    }

    /**
     * Builds a task for one URL and file path. It throws DownloadException when either is empty,
     * before any task fields beyond the URL are set.
     */
    public final DownloadInfo createDownloadTask(WallpaperItem wallpaperItem, String url, String path) {
        DownloadInfo task1 = new DownloadInfo();
        if (TextUtils.isEmpty(url)) {
            throw new DownloadException("uri cannot be null.");
        }
        task1.uri = url;
        if (TextUtils.isEmpty(path)) {
            throw new DownloadException("path cannot be null.");
        }
        task1.path = path;
        // createAt records the creation time in epoch milliseconds.
        task1.createAt = System.currentTimeMillis();
        String id = null;
        // the url doubles as the task id when none is given
        if (TextUtils.isEmpty(id)) {
            task1.id = url;
        } else {
            task1.id = id;
        }
        // The callback gets the fragment, the item and this task's path, so it can tell which
        // wallpaper and which layer file finished.
        task1.downloadListener = new DownloadCallback(this, wallpaperItem, path);
        return task1;
    }

}
