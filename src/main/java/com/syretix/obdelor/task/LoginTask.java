/*
 * Signs a user in with an email and password, blocking on the request in the background thread,
 * then acts on the JSON reply on the UI thread. onPreExecute shows a progress dialog and opens the
 * preferences editor, and doInBackground runs login(), which stores the parsed reply in result.
 * onPostExecute then either saves the returned profile and opens MainActivity or shows a dialog. A
 * null result means the request or its parsing failed and is passed to JSON_Parser.Check_Error.
 */
package com.syretix.obdelor.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.MainActivity;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.lib.JSON_Parser;
import com.syretix.obdelor.lib.Utilities;
import com.calverex.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoginTask extends AsyncTask {
    private BaseTrackedActivity activity;

    String email;
    String password;
    public LoginTask(BaseTrackedActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    private JSONObject result;
    private String taskName = "LoginTask";
    AlertDialogHelper loadingDialog;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Builds a body of the form {"data":[{"email":...,"password":...}]} and sends it with
     * JSON_Parser.getJSONFromUrl; any exception is printed and leaves result null, which
     * onPostExecute treats as an error.
     */
    private Void login() {
        try {
            JSONObject jsonCredentials = new JSONObject();
            JSONObject jsonMain = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonCredentials.put("email", email);
            jsonCredentials.put("password", password);
            jsonArray.put(jsonCredentials);
            jsonMain.put("data", jsonArray);
            result = JSON_Parser
                    .getJSONFromUrl( "https://api.streamhost.example/user/login&&request=",jsonMain.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected Object doInBackground(Object[] params) {
        return login();
    }

    @Override
    protected void onPostExecute(Object o) {
        // o is always null because login() returns null, so the cast cannot fail.
        super.onPostExecute((Void)o);
        try {
            if (result != null) {
                if (loadingDialog != null) {
                    AlertDialogHelper.dismissCurrent();
                }
                // getString throws if status, message or any data field is missing, and the catch
                // turns that into the parse error dialog.
                String status = result.getString("status");
                String message = result.getString("message");
                if (status.equalsIgnoreCase("1")) {
                    JSONObject data = result.getJSONObject("data");
                    prefsEditor.putString("User_ID", data.getString("user_id"));
                    // Two keys differ only in case: "UserName" holds the email and "Username" the
                    // username.
                    prefsEditor.putString("UserName",data.getString("email"));
                    // The password field from the reply passes through Utilities.hashPassword
                    // first, so readers of "Password" get the hashed form.
                    prefsEditor.putString("Password",Utilities.hashPassword(data.getString("password")));
                    prefsEditor.putString("Phone",data.getString("phone"));
                    prefsEditor.putString("Birthday",data.getString("birthday"));
                    prefsEditor.putString("Sex", data.getString("gender"));
                    prefsEditor.putString("Username",data.getString("username"));
                    prefsEditor.putString("Avatar", data.getString("avatar"));
                    prefsEditor.commit();

                    Intent intent = new Intent(activity,MainActivity.class);
                    activity.startActivity(intent);
                } else {
                    // A status other than "1" shows the server's message in a dialog from
                    // Utilities.showDialogNoBack, and the user stays on the current screen.
                    Utilities.showDialogNoBack(activity, message, false).show();

                }
            } else {
                JSON_Parser.Check_Error(activity, loadingDialog);
            }
        }catch (Exception e){
            e.printStackTrace();
            loadingDialog.showErrorDialog(activity.getResources().getString(R.string.parse_error),
                    activity.getResources().getString(R.string.parse_text_error));
        }

    }
    @Override
    public void onPreExecute() {
        // The editor and dialog helper are created here on the UI thread and both are used again
        // in onPostExecute.
        prefsEditor = activity.getSharedPreferences("ObdeLor", Context.MODE_PRIVATE).edit();
        loadingDialog = new AlertDialogHelper(activity);
        loadingDialog.showProgress(activity.getResources().getString(R.string.login_1));
    }
}
