/*
 * Fetches a version record from the server off the main thread, saves it in shared preferences and
 * broadcasts it, and sends a user with a saved name and id whose version equals the app's own
 * straight to the main screen. onPreExecute reads the saved user fields and shows a progress
 * dialog. doInBackground only fills the response field. onPostExecute then reads that field on the
 * main thread. A status other than "1" shows the server's message in a dialog instead.
 */
package com.syretix.obdelor.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.MainActivity;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.lib.JSON_Parser;
import com.syretix.obdelor.lib.Utilities;
import com.calverex.R;

import org.json.JSONObject;

public final class CheckVersionTask extends AsyncTask {
	
    private String tag = "CheckVersionTask";
    
    /**
     * Starts as an empty object, so if the fetch throws, onPostExecute still takes the non-null
     * branch; the missing "status" key then throws there and is only printed.
     */
    JSONObject response = new JSONObject();
    private SharedPreferences.Editor prefsEditor;
    
    AlertDialogHelper loadingDialog;
    private String version;
    String userName;
    String userId;
    private BaseTrackedActivity activity;
    
	public CheckVersionTask(BaseTrackedActivity a) {
		activity = a;
	}
	
	@Override
	public void onPreExecute() {
		// Read on the main thread before the background step; the later check treats an empty name
		// or id as no saved login.
		SharedPreferences additionalPrefs = activity.getSharedPreferences("ObdeLor", Context.MODE_PRIVATE);
	    prefsEditor = additionalPrefs.edit();
	    userName = additionalPrefs.getString("UserName", "");
		userId = additionalPrefs.getString("User_ID", "");
		
	    loadingDialog = new AlertDialogHelper(activity);
	    loadingDialog.showProgress(activity
				.getResources().getString(R.string.check_version));
	}
	
	 private Void fetchVersion() {
	        String url = "https://api.streaming.example/category/services_android";

	        try {
	        	
	            // Any exception is printed and leaves response at its previous value, the empty
	            // object set at construction.
	            response = JSON_Parser.getJSONFromUrl_GET(url);
	            
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	        return null;
	    }

	 @Override
	 protected Object doInBackground(Object[] params) {
	    return fetchVersion();
	 }

	 @Override
	 protected void onPostExecute(Object result) {
	        
	        super.onPostExecute(result);
	        
	        try {
	        	if (response != null){

					if(loadingDialog != null)
						AlertDialogHelper.dismissCurrent();
					
	        		String status = response
							.getString("status");
					String message = response
							.getString("message");
					if(status.equalsIgnoreCase("1")){
	        		
		        		JSONObject data = response.getJSONObject("data");
		        		version = data.getString("version");
		        		
		        		// The version is both saved under ApiRequests.versionKey and sent as an
		        		// extra of the "IS_SUCCESS" broadcast under the same key.
		        		prefsEditor.putString(ApiRequests.versionKey, version);
		        		prefsEditor.apply();
	                        
		            	Intent i = new Intent("IS_SUCCESS");
		                i.putExtra(ApiRequests.versionKey, version);
		                activity.sendBroadcast(i);
		                
		                // a logged-in user on the current version goes straight to the main screen
		                if( !userName.equalsIgnoreCase("") &&
		            			!userId.equalsIgnoreCase("") &&
		            			version.equalsIgnoreCase(activity.getResources().getString(R.string.version_name))
		            			)
		               {
		            	   Intent intent = new Intent(activity, MainActivity.class);
		            	   activity.startActivity(intent);
		            	   // Finishing removes this activity from the back stack, so Back from the
		            	   // main screen does not return here.
		            	   activity.finish();
		               }
					}
					else{
						Utilities.showDialogNoBack(activity, message, false).show();
					}
	        			
	        	}
	        	else{
					// Reached only when the parser returned null; error handling is left to
					// JSON_Parser.Check_Error with the dialog.
					JSON_Parser.Check_Error(activity,
							loadingDialog);

				}
	            
	        } 
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	 }
	
}
