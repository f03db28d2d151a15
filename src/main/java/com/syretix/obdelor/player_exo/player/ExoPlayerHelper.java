/*
 * Owns one ExoPlayer made with a single renderer slot and listens to it itself, passing each state
 * change and error on to every Listener given to addListener. prepare hands the player the
 * renderers from PlayerRendererBuilder, so it must come after construction and before playback
 * starts. The control methods and playerControl forward straight to the player. release frees the
 * player, which must not be used afterwards.
 */
package com.syretix.obdelor.player_exo.player;

import android.view.Surface;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.metadata.id3.Id3Frame;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer for the player screen: builds its renderers, passes its states and errors on
 * to the listeners, and offers it to a MediaController.
 */
public class ExoPlayerHelper implements ExoPlayer.Listener {

	public interface Listener {
		void onStateChanged(boolean playWhenReady, int playbackState);

		void onError(Exception e);

		void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
	}

	public interface Id3Listener {
		void onId3Metadata(List<Id3Frame> id3Frames);
	}

	private final ExoPlayer player;
	private final PlayerRendererBuilder rendererBuilder;
	/**
	 * Copy-on-write, so a listener added while a callback loop runs does not disturb that loop.
	 */
	private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private Surface surface;
	public Id3Listener id3Listener;
	public Listener eventLogger;
	public Listener videoListener;

	/**
	 * The MediaController's view of the player.
	 */
	public final MediaController.MediaPlayerControl playerControl = new MediaController.MediaPlayerControl() {
		public void start() {
			player.setPlayWhenReady(true);
		}

		public void pause() {
			player.setPlayWhenReady(false);
		}

		public int getDuration() {
			// Narrowed from long milliseconds to int as the interface needs; a length past
			// 2,147,483,647 ms, about 24.8 days, would overflow.
			return (int) player.getDuration();
		}

		public int getCurrentPosition() {
			return (int) player.getCurrentPosition();
		}

		public void seekTo(int position) {
			player.seekTo(position);
		}

		public boolean isPlaying() {
			// Reports the play-when-ready flag, so it reads true while the player is still
			// buffering.
			return player.getPlayWhenReady();
		}

		public int getBufferPercentage() {
			// Fixed at 100, so a MediaController shows the stream as fully buffered.
			return 100;
		}

		public boolean canPause() {
			return true;
		}

		public boolean canSeekBackward() {
			return true;
		}

		public boolean canSeekForward() {
			return true;
		}

		public int getAudioSessionId() {
			return 0;
		}
	};

	public ExoPlayerHelper(PlayerRendererBuilder rendererBuilder) {
		this.rendererBuilder = rendererBuilder;
		// The 1 is the renderer count, matching the single renderer that buildRenderers returns.
		player = ExoPlayer.Factory.newInstance(1);
		player.addListener(this);
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void prepare() {
		player.prepare(rendererBuilder.buildRenderers());
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
	}

	public void blockingClearSurface() {
		surface = null;
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		player.setPlayWhenReady(playWhenReady);
	}

	public void setBackgrounded(boolean backgrounded) {
		player.setPlayWhenReady(!backgrounded);
	}

	public void seekTo(long positionMs) {
		player.seekTo(positionMs);
	}

	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public void release() {
		surface = null;
		player.release();
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		for (Listener listener : listeners) {
			listener.onStateChanged(playWhenReady, playbackState);
		}
	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		for (Listener listener : listeners) {
			listener.onError(error);
		}
	}
}
