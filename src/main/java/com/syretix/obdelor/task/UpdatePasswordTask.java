/*
 * Sends a password change to the server and stores the outcome. The request runs synchronously
 * inside doInBackground through JSON_Parser.getJSONFromUrl, and the parsed reply is kept in
 * response for onPostExecute. onPreExecute must run first because it creates the editor and the
 * progress dialog that onPostExecute uses. A status other than "1" shows the server message in a
 * dialog, and a missing reply goes to JSON_Parser.Check_Error.
 */
package com.syretix.obdelor.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.lib.JSON_Parser;
import com.syretix.obdelor.lib.Utilities;
import com.calverex.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Changes a password and, on status "1", stores the hash of the returned new_password under
 * "Password" in the "ObdeLor" preferences.
 */
public final class UpdatePasswordTask extends AsyncTask<Object, Void, Void> {
    private BaseTrackedActivity activity;
    private String tag = "LoginTask";
    String email;
    String password;
    String newPassword;
    AlertDialogHelper loadingDialog;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes that write visible
     * to the UI thread.
     */
    private JSONObject response;
    private SharedPreferences.Editor editor;

    public UpdatePasswordTask(BaseTrackedActivity activity, String email, String newPassword, String password) {

        this.activity = activity;
        this.email = email;
        this.newPassword = newPassword;
        this.password = password;

    }

    /**
     * Builds a body of the form {"data":[{"email":..,"password":..,"newpassword":..}]}, a
     * single-element array, and posts it.
     */
    private Void updatePassword() {

        try {
            String url = "https://api.tv-portal.example/user/update_password&&request=";
            JSONObject json = new JSONObject();

            JSONObject data = new JSONObject();
            JSONArray array = new JSONArray();

            json.put("email", email);
            json.put("password", password);
            json.put("newpassword", newPassword);
            array.put(json);
            data.put("data", array);

            // If any step throws, response keeps its previous value, which is null on a fresh
            // task, and that is handled as a failed call.
            response = JSON_Parser.getJSONFromUrl(url, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected Void doInBackground(Object... params) {
        return updatePassword();
    }

    @Override
    protected void onPostExecute(final Void arg0) {
        super.onPostExecute(arg0);

        try {
            if (response != null) {
                if (loadingDialog != null)
                    AlertDialogHelper.dismissCurrent();
                String status = response.getString("status");
                String message = response.getString("message");
                // data is read only on status "1"; a missing new_password key throws into the
                // catch below, which only logs it.
                if (status.equalsIgnoreCase("1")) {
                    JSONObject data = response.getJSONObject("data");
                    String newPass = data.getString("new_password");
                    // The server-returned password is saved only as the output of
                    // Utilities.hashPassword, never as the raw string.
                    editor.putString("Password", Utilities.hashPassword(newPass));
                    editor.commit();
                } else {
                    // The helper returns a dialog, and it is displayed only through the chained
                    // show call.
                    Utilities.showDialogNoBack(activity, message, false).show();
                }
            } else {
                JSON_Parser.Check_Error(activity, loadingDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        editor = activity.getSharedPreferences("ObdeLor",
                Context.MODE_PRIVATE).edit();
        loadingDialog = new AlertDialogHelper(activity);
        loadingDialog.showProgress(activity.getResources()
                .getString(R.string.login_1));
    }
}
