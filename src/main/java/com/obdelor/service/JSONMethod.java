/*
 * Runs one server request off the UI thread and hands the reply text to a JSONCallBack. The
 * constructor shows an optional progress dialog, checks connectivity, and then either starts the
 * task at once or shows a retry dialog whose Retry button checks again before starting it.
 * doInBackground fetches the reply through JSONParser, using credentials from string resources,
 * and times the call. onPostExecute dismisses the dialog and passes the text and the elapsed
 * milliseconds to the callback. A null reply is swapped for a fixed error JSON with status 0.
 */
package com.obdelor.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.obdelor.libs.Utilities;
import com.calverex.R;

import java.io.Closeable;

import org.json.JSONObject;

public class JSONMethod extends AsyncTask<String, String, String> {
	private static final String RETRY = "Retry";
	private static final String QUIT = "Close";
	private String tmpParams;
	private JSONCallBack mCallback;
	private Activity mContext;
	private String mMethod;
	private long mTime = 0;
	private ProgressDialog progressDialog;
	private Boolean mIsShowProgressBar = false;
	/**
	 * Fallback reply used when the parser returns null or no request is made, so the callback
	 * receives a JSON string with status 0 instead of null.
	 */
	private String mresultNull = "{\"message\":\"Server connection error\",\"data\":{},\"status\":0}";

	public JSONMethod(Activity cont, String params, String method,
			JSONCallBack callback, Boolean _isShowProgressBar) {
		this.tmpParams = params;
		this.mCallback = callback;
		this.mContext = cont;
		this.mMethod = method;
		this.mIsShowProgressBar = _isShowProgressBar;

		if (mIsShowProgressBar) {
			progressDialog = ProgressDialog.show(mContext, "",
					mContext.getString(R.string.processing), true);
		}

		boolean isInernet = Utilities.checkInternetConnection(mContext);

		if (!isInernet) {
			showDialogRetry(mContext, "Check internet connection!").show();
		} else {
			// The string argument is not read; doInBackground works from tmpParams. An AsyncTask
			// can be executed only once, and the retry path calls execute only when this branch
			// was skipped.
			execute("");
		}
	}

	private String getJsonRespone() {

		String userName = mContext.getResources().getString(R.string.USER);
		String password = mContext.getResources().getString(R.string.PASSWORD);
		JSONParser jParser = new JSONParser();

		JSONObject json = jParser.getJSONFromUrl(mMethod, tmpParams, userName,
				password);
		String result;

		if (json == null) {
			result = mresultNull;
		}

		else
			result = json.toString();
		return result;
	}

	void closeStream(Closeable stream) {
		try {
			stream.close();
		} catch (Throwable e) {
			// Ignore error
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		String resultJson = null;
		long t0 = System.currentTimeMillis();
		System.out.println("Calling host "
				+ mContext.getResources().getString(R.string.Config_URL_Server));

		// With no params or no callback, no request is made and null is returned, which
		// onPostExecute replaces with the fallback error JSON.
		if (tmpParams != null && mCallback != null) {

			resultJson = getJsonRespone();
		}

		long t1 = System.currentTimeMillis();
		// Elapsed milliseconds around the fetch, which reach the callback as receiverTime.
		mTime = t1 - t0;
		return resultJson;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		String jsonObjRecv = result;

		if (result == null) {
			jsonObjRecv = mresultNull;
		}

		if (mIsShowProgressBar) {
			progressDialog.dismiss();
		}

		mCallback.callResult(mContext, jsonObjRecv, mTime);
	}

	private AlertDialog showDialogRetry(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
				.setNeutralButton(RETRY, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						boolean isInernet = Utilities
								.checkInternetConnection(mContext);

						if (!isInernet) {
							showDialogRetry(mContext,
									"Check internet connection!").show();
						} else {
							if (tmpParams != null) {
								execute("");
							} else {
								// Retry with null params ends the whole process instead of
								// starting the task.
								System.exit(0);
							}
						}
					}
				})
				.setNegativeButton(QUIT, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Close only dismisses the progress dialog; the task is not started, so
						// the callback is not called.
						if (mIsShowProgressBar) {
							progressDialog.dismiss();
						}
					}
				});
		AlertDialog alert = builder.create();
		// The dialog can be left only through its two buttons.
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		return alert;
	}

}
