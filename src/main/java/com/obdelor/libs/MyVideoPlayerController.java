package com.obdelor.libs;

import android.content.Context;
import android.widget.MediaController;

/**
 * The play/pause and seek bar of the video screen.
 */
public class MyVideoPlayerController extends MediaController {

	public MyVideoPlayerController(Context context) {
		super(context);
	}
}
