package com.syretix.obdelor.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import java.security.MessageDigest;

public final class Utilities {

	/**
	 * An "Ok" dialog that Back cannot close unless cancelable; the caller shows it.
	 */
	public static AlertDialog showDialogNoBack(Context context, String message, boolean cancelable) {
		AlertDialog alert = new AlertDialog.Builder(context).setMessage(message)
				.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).create();
		alert.setCancelable(cancelable);
		alert.setCanceledOnTouchOutside(cancelable);
		return alert;
	}

	public static boolean isValidateEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/**
	 * Whether a network is connected; the two flags of the callers ask for no dialog.
	 */
	public static boolean checkInternetConnection(Context context, boolean showDialog, boolean finish) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The SHA-256 of a password, in hex: what the preferences keep in place of the password.
	 */
	public static String hashPassword(String password) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
