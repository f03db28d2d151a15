/*
 * Plays one stream from the "LINK_MOVIES" extra through an ExoPlayer-based helper drawing on a
 * SurfaceView. initializePlayer builds the player lazily; onAudioCapabilitiesChanged calls it
 * after the AudioCapabilitiesReceiver is registered in onResume. The player is torn down in
 * onPause, in onDestroy or on a capabilities change, and its position is kept so a rebuilt player
 * seeks back. Surface callbacks attach and detach the drawing surface, while touches and remote
 * keys toggle a MediaController bound to the player's control. An empty link shows an error dialog
 * and skips all playback setup.
 */
package com.syretix.obdelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.player_exo.PlayerStats;
import com.syretix.obdelor.player_exo.player.ExoPlayerHelper;
import com.syretix.obdelor.player_exo.player.PlayerRendererBuilder;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.metadata.id3.ApicFrame;
import com.google.android.exoplayer.metadata.id3.GeobFrame;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.metadata.id3.PrivFrame;
import com.google.android.exoplayer.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer.metadata.id3.TxxxFrame;
import com.google.android.exoplayer.util.Util;
import com.calverex.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

public class MoviesPlayerActivity extends Activity implements SurfaceHolder.Callback, ExoPlayerHelper.Listener,
		ExoPlayerHelper.Id3Listener, AudioCapabilitiesReceiver.Listener {

	/**
	 * Cookie store set to accept cookies only from the server that sent them. onCreate installs it
	 * as the process-wide default CookieHandler used by java.net connections.
	 */
	private static final CookieManager cookieManager = new CookieManager();

	private View shutter;
	AspectRatioFrameLayout aspectLayout;
	SurfaceView surfaceView;

	private AudioCapabilitiesReceiver audioReceiver;

	private ExoPlayerHelper player;
	/**
	 * True while the current player still needs prepare. It is set on creation and after any
	 * error, and cleared once prepare has run.
	 */
	private boolean needNewPlayer;
	Uri uri;
	private AudioCapabilities audioCapabilities;
	MediaController mediaController;
	private AlertDialogHelper utils;

	private PlayerStats playerState;
	/**
	 * Position saved by releasePlayer and passed to seekTo when the next player is built, so a
	 * rebuild resumes where playback stopped.
	 */
	private long position;

	String linkMovies = "";
	String tag = "MoviesPlayerActivity";

	static {
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	}

	/**
	 * Does nothing when no player exists, so onPause followed by onDestroy releases only once.
	 */
	private void releasePlayer() {
		if (player != null) {
			position = player.getCurrentPosition();
			player.release();
			player = null;
			playerState.stop();
			playerState = null;
		}
	}

	private void initializePlayer() {
		if (player == null) {
			String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");

			// The link is trimmed before it reaches the renderer builder.
			player = new ExoPlayerHelper(new PlayerRendererBuilder(this, userAgent, uri.toString().trim()));
			player.addListener(this);

			player.id3Listener = this;
			player.seekTo(position);
			needNewPlayer = true;

			mediaController.setMediaPlayer(player.playerControl);
			mediaController.setEnabled(true);
			playerState = new PlayerStats();
			playerState.startTime = SystemClock.elapsedRealtime();

			// The stats object serves as listener, event logger and video listener at once, timed
			// from the elapsed-realtime clock set above.
			player.addListener(playerState);
			player.eventLogger = playerState;
			player.videoListener = playerState;
		}

		// An existing player that hit an error reaches here with needNewPlayer true and is
		// prepared again. Otherwise prepare is skipped, and only the surface and play state are
		// refreshed.
		if (needNewPlayer) {
			player.prepare();
			needNewPlayer = false;
		}
		player.setSurface(surfaceView.getHolder().getSurface());
		player.setPlayWhenReady(true);

	}

	// ExoPlayerHelper.Listener implementation

	@Override
	public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		// The first size report means frames are arriving, so the shutter covering the surface is
		// hidden. onPause shows it again.
		shutter.setVisibility(View.GONE);
	}

	@Override
	public final void onError(Exception e) {
		if (e instanceof UnsupportedDrmException) {
			// Special case DRM failures.
			UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
			// Example: on SDK 17 any DRM failure shows drm_error_not_supported. On SDK 18 and up,
			// an unsupported-scheme reason shows drm_error_unsupported_scheme and any other reason
			// shows drm_error_unknown. Non-DRM errors show no toast.
			int stringId = Util.SDK_INT < 18 ? R.string.drm_error_not_supported :
					unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
					? R.string.drm_error_unsupported_scheme : R.string.drm_error_unknown;
			Toast.makeText(getApplicationContext(), stringId, Toast.LENGTH_LONG).show();
		}
		// Every error, DRM or not, marks the player for a fresh prepare on the next
		// initializePlayer call.
		needNewPlayer = true;
	}

	// ExoPlayerHelper.Id3Listener implementation

	@Override
	public final void onId3Metadata(List<Id3Frame> id3Frames) {

		// Each frame is logged at info level with the fields of its subtype, and unknown subtypes
		// log only their id.
		for (Id3Frame id3Frame : id3Frames) {
			if (id3Frame instanceof TxxxFrame) {
				TxxxFrame txxxFrame = (TxxxFrame) id3Frame;
				Log.i(tag, String.format("ID3 TimedMetadata %s: description=%s, value=%s", txxxFrame.id, txxxFrame.description, txxxFrame.value));
			} else if (id3Frame instanceof PrivFrame) {
				PrivFrame privFrame = (PrivFrame) id3Frame;
				Log.i(tag, String.format("ID3 TimedMetadata %s: owner=%s", privFrame.id, privFrame.owner));
			} else if (id3Frame instanceof GeobFrame) {
				GeobFrame geobFrame = (GeobFrame) id3Frame;
				Log.i(tag, String.format("ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s", geobFrame.id, geobFrame.mimeType, geobFrame.filename, geobFrame.description));
			} else if (id3Frame instanceof ApicFrame) {
				ApicFrame apicFrame = (ApicFrame) id3Frame;
				Log.i(tag, String.format("ID3 TimedMetadata %s: mimeType=%s, description=%s", apicFrame.id, apicFrame.mimeType, apicFrame.description));
			} else if (id3Frame instanceof TextInformationFrame) {
				TextInformationFrame textInformationFrame = (TextInformationFrame) id3Frame;
				Log.i(tag, String.format("ID3 TimedMetadata %s: description=%s", textInformationFrame.id, textInformationFrame.description));
			} else {
				Log.i(tag, String.format("ID3 TimedMetadata %s", id3Frame.id));
			}
		}
	}

	@Override
	public final void onStateChanged(boolean playWhenReady, int playbackState) {
		// Reaching the end of the stream closes the activity.
		if (playbackState == ExoPlayer.STATE_ENDED) {

			finish();
		}
	}

	@Override
	public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
		// A missing player or changed capabilities rebuilds the player from the saved position.
		// Otherwise the existing player is told it is no longer backgrounded.
		boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
		if (player == null || audioCapabilitiesChanged) {
			this.audioCapabilities = audioCapabilities;
			releasePlayer();
			initializePlayer();
		} else if (player != null) {
			player.setBackgrounded(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the display on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_movies_player);
		aspectLayout = (AspectRatioFrameLayout) findViewById(R.id.layout_exo);

		RelativeLayout root = (RelativeLayout) findViewById(R.id.root);

		Intent intent = getIntent();
		linkMovies = intent.getStringExtra("LINK_MOVIES");

		utils = new AlertDialogHelper(MoviesPlayerActivity.this);

		uri = Uri.parse(linkMovies);
		// For an empty link only the dialog is shown, and surfaceView, audioReceiver, shutter and
		// mediaController stay null. onPause guards this case with its audioReceiver check.
		if (linkMovies.equalsIgnoreCase("")) {
			utils.showTitledMessage("Lỗi", "Link phim bị lỗi vui lòng quay lại sau!");
		} else {

			surfaceView = (SurfaceView) findViewById(R.id.surface_view);
			surfaceView.getHolder().addCallback(this);

			audioReceiver = new AudioCapabilitiesReceiver(getApplicationContext(), this);

			shutter = findViewById(R.id.shutter);

			root.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// ACTION_DOWN toggles the controller, and show(0) keeps it visible until hide
					// is called. Returning true consumes every touch, and ACTION_UP is passed on
					// as a click.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (mediaController.isShowing()) {
							mediaController.hide();
						} else {
							mediaController.show(0);
						}

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.performClick();

					}
					return true;
				}
			});

			root.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
					// Play/pause goes straight to the controller, and its result decides whether
					// the key is consumed.
					if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
						return mediaController.dispatchKeyEvent(keyevent);
					} else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
						if (mediaController.isShowing()) {
							mediaController.hide();
						} else {
							mediaController.show(0);
						}
					}
					// Left and right first call initializePlayer, which re-prepares a player
					// marked by an error and resumes playback. They then forward the key to the
					// controller, and returning false lets the key keep propagating.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						try {
							initializePlayer();
						} catch (Exception e) {
							e.printStackTrace();
						}

						mediaController.dispatchKeyEvent(keyevent);

						return false;
					}

					return false;
				}
			});

			// The listeners above read mediaController only when input arrives, which is after
			// this assignment.
			mediaController = new MediaController(MoviesPlayerActivity.this);
			mediaController.setAnchorView(root);

			// The handler is installed only when it is not already the default, so later launches
			// reuse the same one.
			if (CookieHandler.getDefault() != cookieManager) {
				CookieHandler.setDefault(cookieManager);
			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {

			// audioReceiver is null only on the empty-link path, so this check skips teardown for
			// the error screen.
			if (audioReceiver != null) {
				releasePlayer();

				audioReceiver.unregister();

				shutter.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// On the empty-link path audioReceiver is null, and the resulting exception is caught
			// and logged.
			audioReceiver.register();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// SurfaceHolder.Callback
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A player built before the surface existed gets it here. initializePlayer also sets the
		// surface on every call.
		if (player != null) {
			player.setSurface(holder.getSurface());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			// Clears the surface and waits, so the player stops drawing before the surface goes
			// away.
			player.blockingClearSurface();
		}
	}

}
