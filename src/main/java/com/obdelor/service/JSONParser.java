/*
 * Sends a single POST with Basic authentication built from user and password, reads the whole
 * reply as UTF-8 and parses it into a JSONObject. Any failure, such as a bad URL, a timeout, an
 * error status or reply text that is not a JSON object, is printed and turned into a null return.
 * The connection is disconnected in every case.
 */
package com.obdelor.service;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Posts one request and parses the reply. A "request=<json>" body is sent as a form field, any
 * other body as JSON.
 */
public class JSONParser {
	private static final String FORM_FIELD = "request=";

	public JSONObject getJSONFromUrl(String url, String params, String user, String password) {
		HttpURLConnection connection = null;
		try {
			String body, contentType;
			if (params.startsWith(FORM_FIELD)) {
				// Only the part after "request=" is URL-encoded, so the field name stays literal.
				body = FORM_FIELD + URLEncoder.encode(params.substring(FORM_FIELD.length()), "UTF-8");
				contentType = "application/x-www-form-urlencoded; charset=UTF-8";
			} else {
				body = params;
				contentType = "application/json; charset=UTF-8";
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestProperty("Content-Type", contentType);
			connection.setRequestProperty("Authorization", "Basic "
					+ Base64.encodeToString((user + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The reply is read until end of stream in 4096-byte chunks, so a reply of any length
			// is kept whole.
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(reply.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
