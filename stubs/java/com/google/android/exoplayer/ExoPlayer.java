/* Stand-in for ExoPlayer 1.x (not served: only 2.x is), plain: it reads the stream's playlist for its length, reports preparing, ready and ended, and shows nothing. */
package com.google.android.exoplayer;

/** A player of the renderers it is prepared with. */
public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }

    final class Factory {
        public static ExoPlayer newInstance(int rendererCount) {
            return new StandInPlayer();
        }
    }

    void addListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    int getPlaybackState();

    void release();
}
