/* Stand-in for ExoPlayer 1.x (not served: only 2.x is), plain: it reads the stream's playlist for its length, reports preparing, ready and ended, and shows nothing. */
package com.google.android.exoplayer.audio;

import android.content.Context;

/** Tells its listener the device's audio capabilities once, when registered. */
public final class AudioCapabilitiesReceiver {
    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Listener listener;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.listener = listener;
    }

    public AudioCapabilities register() {
        AudioCapabilities capabilities = new AudioCapabilities();
        listener.onAudioCapabilitiesChanged(capabilities);
        return capabilities;
    }

    public void unregister() {
    }
}
