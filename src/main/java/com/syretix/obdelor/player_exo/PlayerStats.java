/*
 * Logs player events to logcat under one tag, stamping states, errors and the end with
 * milliseconds since startTime. startTime must be set from SystemClock.elapsedRealtime for those
 * times to mean anything. Video size changes are logged without a time.
 */
package com.syretix.obdelor.player_exo;

import android.os.SystemClock;
import android.util.Log;

import com.syretix.obdelor.player_exo.player.ExoPlayerHelper;

/**
 * Logs the player's states and errors with the time since startTime.
 */
public class PlayerStats implements ExoPlayerHelper.Listener {
	private static final String TAG = "PlayerStats";
	/**
	 * Left at zero, every logged time is the time since boot.
	 */
	public long startTime;

	private long elapsed() {
		return SystemClock.elapsedRealtime() - startTime;
	}

	@Override
	public void onStateChanged(boolean playWhenReady, int playbackState) {
		Log.d(TAG, "state [" + elapsed() + ", " + playWhenReady + ", " + playbackState + "]");
	}

	@Override
	public void onError(Exception e) {
		Log.e(TAG, "playerFailed [" + elapsed() + "]", e);
	}

	@Override
	public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		Log.d(TAG, "videoSizeChanged [" + width + ", " + height + "]");
	}

	public void stop() {
		Log.d(TAG, "end [" + elapsed() + "]");
	}
}
