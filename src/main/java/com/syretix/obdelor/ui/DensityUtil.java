/*
 * Converts a dp length to whole pixels by scaling with the display density and rounding.
 */
package com.syretix.obdelor.ui;

import android.content.Context;

public final class DensityUtil {

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
