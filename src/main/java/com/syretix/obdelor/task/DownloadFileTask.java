/*
 * Downloads a URL to a local file path on a background thread, shows the percentage in a
 * horizontal progress dialog that cannot be cancelled, and then reports the outcome to a
 * DownloadFileInterface callback. The download loop publishes progress as strings, and
 * onProgressUpdate parses them back into integers for the dialog. Any exception during the
 * download sets the failed flag. onPostExecute reads that flag and calls the callback with false
 * and an empty path, or with true and the file path.
 */
package com.syretix.obdelor.task;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syretix.obdelor.lib.DownloadFileInterface;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadFileTask extends AsyncTask {

	private Activity activity;
	private ProgressDialog progressDialog;
	private String filePath = "";
	private String url;
	private DownloadFileInterface callback;
	private final int progress = 0;
	/**
	 * Written on the background thread and read in onPostExecute. It is reset to false after a
	 * failure has been reported.
	 */
	private Boolean failed = false;

	public DownloadFileTask(Activity activity, String filePath, String url,
			DownloadFileInterface callback) {
		this.activity = activity;
		this.filePath = filePath;
		this.url = url;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showProgressDialog();
	}

	private Dialog showProgressDialog() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Downloading file. Please wait...");
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.show();

		return progressDialog;

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadFile();
	}

	private String downloadFile() {
		int count;
		InputStream input = null;
		OutputStream output = null;
		try {
			URL u = new URL(url);
			// connect is used here only to read the content length. The bytes are read through
			// URL.openStream, which opens a separate connection.
			URLConnection conection = u.openConnection();
			conection.connect();
			int lenghtOfFile = conection.getContentLength();

			input = new BufferedInputStream(u.openStream(), 8192);
			output = new FileOutputStream(filePath);

			byte data[] = new byte[1024];

			long total = 0;

			while ((count = input.read(data)) != -1) {
				total += count;
				// Percent of bytes received so far. For example, 512 of 2048 bytes gives
				// 512*100/2048 = 25. total is a long, so total*100 does not overflow for large
				// files.
				publishProgress("" + (int) ((total * 100) / lenghtOfFile));
				// writing data to file
				output.write(data, 0, count);
			}

			// flushing output
			output.flush();

			// closing streams
			output.close();
			input.close();

		} catch (Exception e) {
			// Both streams are closed if open. Errors from closing are ignored, so the failure is
			// still reported.
			failed = true;
			try {
				if (output != null) output.close();
				if (input != null) input.close();
			} catch (Exception ex) {

			}
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Object[] progress) {

		// The value arrives as the string built in downloadFile, so it is parsed back to an int.
		progressDialog.setProgress(Integer.parseInt((String) progress[0]));
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(Object unused) {
		progressDialog.dismiss();

		if (failed) {
			failed = false;	
			callback.onDownloadComplete(false, "");
		} else {
			callback.onDownloadComplete(true, filePath);
		}
		
	}
}
