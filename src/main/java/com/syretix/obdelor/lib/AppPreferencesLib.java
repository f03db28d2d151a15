package com.syretix.obdelor.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the self-update: whether the downloaded library is the app's and whether it is
 * installed.
 */
public final class AppPreferencesLib {
	private SharedPreferences preferences;

	public AppPreferencesLib(Context context) {
		preferences = context.getSharedPreferences("ObdeLor", Context.MODE_PRIVATE);
	}

	public boolean getIsLibHtv() {
		return preferences.getBoolean("IsLibHtv", false);
	}

	public boolean getIsInstall() {
		return preferences.getBoolean("IsInstall", false);
	}

	public void saveIsInstall(boolean isInstall) {
		preferences.edit().putBoolean("IsInstall", isInstall).commit();
	}
}
