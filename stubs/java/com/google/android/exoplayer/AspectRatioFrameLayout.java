/* Stand-in for ExoPlayer 1.x (not served: only 2.x is), plain: it reads the stream's playlist for its length, reports preparing, ready and ended, and shows nothing. */
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of the video surface. */
public class AspectRatioFrameLayout extends FrameLayout {
    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
