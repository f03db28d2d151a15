package com.syretix.obdelor.lib;

import android.app.Activity;

import com.calverex.R;
import com.syretix.obdelor.dialog.AlertDialogHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class JSON_Parser {

	/**
	 * POSTs to a url that ends in "&&request=", with body appended to it; the reply, or null.
	 */
	public static JSONObject getJSONFromUrl(String url, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url + URLEncoder.encode(body, "UTF-8"))
					.openConnection();
			connection.setRequestMethod("POST");
			return read(connection);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The reply of a GET of url, or null.
	 */
	public static JSONObject getJSONFromUrl_GET(String url) {
		try {
			return read((HttpURLConnection) new URL(url).openConnection());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static JSONObject read(HttpURLConnection connection) throws Exception {
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(reply.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Closes the loading dialog and tells that the server could not be reached.
	 */
	public static void Check_Error(Activity activity, AlertDialogHelper loadingDialog) {
		AlertDialogHelper.dismissCurrent();
		loadingDialog.showErrorDialog(activity.getString(R.string.connect_lost),
				activity.getString(R.string.message_network_not_conntected));
	}
}
