/*
 * Receives a request's JSON reply, its activity and elapsed milliseconds.
 */
package com.obdelor.service;

import android.app.Activity;

public interface JSONCallBack {

	public void callResult(Activity c, String json, long receiverTime);
}
