/*
 * A callback with one method, given a finished flag and an output string.
 */
package com.syretix.obdelor.lib;

public interface DownloadFileInterface {
	public void onDownloadComplete(Boolean isFinish, String fileOutPut);
}
