/*
 * Keeps a context, user agent and stream URL. buildRenderers returns an array of exactly one
 * renderer made from the URL, matching the one renderer slot ExoPlayerHelper gives its player.
 */
package com.syretix.obdelor.player_exo.player;

import android.content.Context;

import com.google.android.exoplayer.TrackRenderer;

/**
 * Builds the renderers of one stream URL.
 */
public class PlayerRendererBuilder {
	private final Context context;
	private final String userAgent;
	private final String url;

	public PlayerRendererBuilder(Context context, String userAgent, String url) {
		this.context = context;
		this.userAgent = userAgent;
		this.url = url;
	}

	TrackRenderer[] buildRenderers() {
		return new TrackRenderer[] { new TrackRenderer(url) };
	}
}
