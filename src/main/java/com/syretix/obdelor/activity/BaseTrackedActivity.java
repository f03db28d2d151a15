/*
 * Base activity for screens that show images and report analytics. On creation it configures the
 * shared Universal Image Loader singleton and builds display options, which subclasses use through
 * the public imageLoader and options fields. It then sends app view and screen view hits named
 * after the activity. Start and stop are reported to Google Analytics, so session timing follows
 * the activity lifecycle. Subclasses must call super.onCreate before they use the loader.
 */
package com.syretix.obdelor.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calverex.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class BaseTrackedActivity extends FragmentActivity {

    /**
     * Sets keep-screen-on again whenever the configuration changes, such as on rotation; onCreate
     * never sets this flag.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();

    public DisplayImageOptions options;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //====image load
        imageLoader = ImageLoader.getInstance();
        // Five worker threads run at NORM_PRIORITY - 2 (5 - 2 = 3), below normal UI work. LIFO
        // order loads the most recently requested images first. Disk files are named by the MD5 of
        // their URI and kept in the app's own cache directory with no size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                // Sets thread pool size for image display tasks
                .threadPoolSize(5)
                        // Sets thread priority for image display tasks
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                        // The name generator for disc cache files
                .diskCacheFileNameGenerator(new Md5FileNameGenerator() )
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(this,"Android/data/com.syretix.obdelor/cache"), null, new Md5FileNameGenerator()))
                .build();
        imageLoader.init(config);
        // The same drawable is shown while loading, for an empty URI and on failure. Views are
        // cleared before each load, bitmaps are decoded to the exact view size in RGB_565, and
        // they are cached only on disk.
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.bannerfilm).showImageForEmptyUri(R.drawable.bannerfilm)
                .showImageOnFail(R.drawable.bannerfilm).cacheInMemory(false)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //===google Analytics
        Tracker t = ((HtvApplication) getApplication()).getTracker(
                HtvApplication.TrackerId.APP_TRACKER);
        // Stays empty if the activity lookup fails; in that case no screen name is set before the
        // hits are sent.
        String android_name_view = "";
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(
                    getComponentName(), 0);
            android_name_view = this.getClass().getSimpleName();
            // The class name that the package manager records for this component replaces the
            // simple class name assigned on the line before.
            android_name_view = info.name;
            t.setScreenName(android_name_view);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both hits are sent on every onCreate, so recreating the activity reports the screen
        // again; advertising ID collection is switched on only after they are sent.
        t.send(new HitBuilders.AppViewBuilder().build());
        t.send(new HitBuilders.ScreenViewBuilder().build());
        t.enableAdvertisingIdCollection(true);

    }


    /**
     * Paired with onStop so Google Analytics can track when this activity is visible.
     */
    @Override protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }


}
