/*
 * Reads and writes three values in the app's private shared preferences file: the remember flag,
 * the user name and the password. Each setter opens its own editor and commits synchronously, so
 * the value is stored when the call returns. The getters fall back to false or "" when nothing was
 * saved.
 */
package com.obdelor.libs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login screen's remembered account.
 */
public class AppPreferencesLib {
	private static final String PREFS_NAME = "obdelor_prefs";
	private static final String KEY_REMEMBER = "is_remember";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_PASSWORD = "password";
	private SharedPreferences preferences;

	public AppPreferencesLib(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void saveIsRemember(Boolean isRemember) {
		preferences.edit().putBoolean(KEY_REMEMBER, isRemember).commit();
	}

	public Boolean getIsRemember() {
		return preferences.getBoolean(KEY_REMEMBER, false);
	}

	public void saveUserName(String userName) {
		preferences.edit().putString(KEY_USER_NAME, userName).commit();
	}

	public String getUserName() {
		return preferences.getString(KEY_USER_NAME, "");
	}

	public void savePassword(String password) {
		preferences.edit().putString(KEY_PASSWORD, password).commit();
	}

	public String getPassword() {
		return preferences.getString(KEY_PASSWORD, "");
	}
}
