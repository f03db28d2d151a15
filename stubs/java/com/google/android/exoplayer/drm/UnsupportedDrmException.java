/* Stand-in for ExoPlayer 1.x (not served: only 2.x is), plain: it reads the stream's playlist for its length, reports preparing, ready and ended, and shows nothing. */
package com.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {
    public static final int REASON_UNSUPPORTED_SCHEME = 1;
    public final int reason;

    public UnsupportedDrmException(int reason) {
        this.reason = reason;
    }
}
