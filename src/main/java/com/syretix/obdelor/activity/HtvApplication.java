/*
 * Measures the screen at startup and builds the shared HTTP stack. onCreate stores the pixel size,
 * derives the physical width, height and diagonal in inches, then calls createRestAdapter. That
 * method sets up an OkHttpClient with a disk cache and timeouts and wraps it in a Retrofit
 * RestAdapter, keeping both in static fields. getTracker creates analytics trackers lazily, one
 * per TrackerId, and caches them in a map.
 */
package com.syretix.obdelor.activity;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.calverex.R;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class HtvApplication extends Application {
    /**
     * Applied separately to connect, write and read, so each phase gets up to 15 seconds.
     */
    public static int timeoutSeconds = 15;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the ceiling for the HTTP response cache on disk.
     */
    static int cacheSizeBytes = 100 * 1024 * 1024;
    public static OkHttpClient httpClient;
    public static int posterWidth = 330;
    public static int posterHeight = 250;
    public static String cacheDirPath = "/Android/data/com.syretix.obdelor/cache";
    public static int screenWidthPx, screenHeightPx;
    public static double screenWidthInchesSquared, screenHeightInchesSquared, screenDiagonalInches;

    /*
     * Identifies which analytics tracker to use.
     */
    public enum TrackerId {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker>();

    static RestAdapter restAdapter;

    /**
     * Each call replaces httpClient and restAdapter with new instances; the cache sits in an
     * HttpCache folder under the app's cache directory.
     */
    public static RestAdapter createRestAdapter(Context context) {

        File httpCacheDirectory = new File(context.getCacheDir().getAbsolutePath(), "HttpCache");
        Cache cache = new Cache(httpCacheDirectory, cacheSizeBytes);
        httpClient = new OkHttpClient();

        httpClient.setCache(cache);
        httpClient.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(timeoutSeconds, TimeUnit.SECONDS);
        httpClient.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);

        return restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://api.videoportal.example/")
                .setClient(new OkClient(httpClient))
                .build();
    }

    /*
     * Creates each tracker once and caches it.
     */
    synchronized public Tracker getTracker(TrackerId trackerId) {
        // synchronized so two threads asking for the same id cannot each create and store a
        // tracker.
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // APP_TRACKER is built from a property id string, GLOBAL_TRACKER from its XML config,
            // and any other id, ECOMMERCE_TRACKER here, from the ecommerce XML.
            Tracker t = (trackerId == TrackerId.APP_TRACKER) ? analytics.newTracker("UA-XXXXXXXX-X")
                    : (trackerId == TrackerId.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker)
                    : analytics.newTracker(R.xml.ecommerce_tracker);
            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // calculate screen size
        try {
            DisplayMetrics display = getResources().getDisplayMetrics();
            screenWidthPx = display.widthPixels;
            screenHeightPx = display.heightPixels;
            int dpi = display.densityDpi;
            // Pixels divided by dpi gives inches: 1920 × 1080 px at 320 dpi is 6.0 × 3.375 in, and
            // the diagonal is sqrt(36 + 11.39) ≈ 6.88 in.
            double screenWidthInches = ((double) screenWidthPx) / dpi;
            double screenHeightInches = ((double) screenHeightPx) / dpi;
            screenWidthInchesSquared = Math.pow(screenWidthInches, 2);
            screenHeightInchesSquared = Math.pow(screenHeightInches, 2);
            screenDiagonalInches = Math.sqrt(screenWidthInchesSquared + screenHeightInchesSquared);
        } catch (Exception e) {e.printStackTrace();}

        // Runs after the try block, so a failure while measuring the screen still leaves the REST
        // adapter built.
        restAdapter = HtvApplication.createRestAdapter(getApplicationContext());
    }
}
