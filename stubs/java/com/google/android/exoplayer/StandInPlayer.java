/* Stand-in for ExoPlayer 1.x (not served: only 2.x is), plain: it reads the stream's playlist for its length, reports preparing, ready and ended, and shows nothing. */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

/** Plays for the stream's length: preparing, ready, then ended; draws nothing. */
final class StandInPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            playingSince = -1;
            setState(STATE_ENDED);
        }
    };
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs;
    private long positionMs;
    private long playingSince = -1;

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(final TrackRenderer... renderers) {
        setState(STATE_PREPARING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads only the first renderer, and only for its playlist length; ExoPlayer's
                    // player prepares every renderer and passes through buffering, a state this
                    // stub never enters.
                    final long length = renderers[0].readDurationMs();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (state == STATE_PREPARING) {
                                durationMs = length;
                                setState(STATE_READY);
                                update();
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setState(STATE_IDLE);
                            for (Listener listener : listeners) {
                                listener.onPlayerError(new ExoPlaybackException(e));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        update();
        // Listeners hear of every call, even when the value is unchanged, whereas ExoPlayer 1.x
        // notifies them only when it changes.
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
        update();
    }

    @Override
    public long getCurrentPosition() {
        return playingSince < 0 ? positionMs : Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - playingSince);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void release() {
        handler.removeCallbacks(end);
        listeners.clear();
        state = STATE_IDLE;
    }

    /** Runs the clock while ready and asked to play; schedules the end. */
    private void update() {
        handler.removeCallbacks(end);
        if (state == STATE_READY && playWhenReady) {
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(end, Math.max(0, durationMs - positionMs));
        } else {
            playingSince = -1;
        }
    }

    private void setState(int newState) {
        state = newState;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
