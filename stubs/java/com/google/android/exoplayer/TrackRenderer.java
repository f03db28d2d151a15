/* Stand-in for ExoPlayer 1.x (not served: only 2.x is), plain: it reads the stream's playlist for its length, reports preparing, ready and ended, and shows nothing. */
package com.google.android.exoplayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/** Renders the stream at a URL; here it only learns the stream's length from its playlist. */
public class TrackRenderer {
    private final String url;

    public TrackRenderer(String url) {
        this.url = url;
    }

    /** The sum of the playlist's #EXTINF durations, in milliseconds. */
    long readDurationMs() throws Exception {
        long durationMs = 0;
        try (BufferedReader playlist = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
            for (String line; (line = playlist.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    durationMs += (long) (1000 * Double.parseDouble(line.substring(8).split(",")[0]));
                }
            }
        }
        return durationMs;
    }
}
