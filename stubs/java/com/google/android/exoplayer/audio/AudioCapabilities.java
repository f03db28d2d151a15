/* Stand-in for ExoPlayer 1.x (not served: only 2.x is), plain: it reads the stream's playlist for its length, reports preparing, ready and ended, and shows nothing. */
package com.google.android.exoplayer.audio;

/** The audio the device can play: plain stereo PCM. */
public final class AudioCapabilities {
    @Override
    public boolean equals(Object other) {
        return other instanceof AudioCapabilities;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
