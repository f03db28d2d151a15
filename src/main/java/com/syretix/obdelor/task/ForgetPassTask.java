/*
 * Sends a password-reset request for one email address and handles the server's JSON reply on the
 * UI thread. onPreExecute opens the preferences editor and a progress dialog, doInBackground only
 * builds the REST adapter, and onPostExecute enqueues the request through Retrofit's asynchronous
 * Callback. The callback reads the raw body into a string and checks its status field. It then
 * either saves the returned profile to preferences and opens MainActivity, or shows an error
 * dialog. Each step reads fields set by the step before, so the standard AsyncTask call order is
 * required.
 */
package com.syretix.obdelor.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.activity.MainActivity;
import com.syretix.obdelor.api.ForgetPassApi;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.calverex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class ForgetPassTask extends AsyncTask {
    BaseTrackedActivity activity;
    public ForgetPassTask(BaseTrackedActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    private RestAdapter restAdapter;
    private String email;
    SharedPreferences.Editor prefsEditor;
    String message;
    String tag = "ForgetPassTask";
    AlertDialogHelper loadingDialog;
    @Override
    public void onPreExecute() {
        // The editor is created here so the success branch can write the profile; its changes only
        // reach storage when commit() is called.
        prefsEditor = activity.getSharedPreferences("ObdeLor", Context.MODE_PRIVATE).edit();
        loadingDialog = new AlertDialogHelper(activity);
        loadingDialog.showProgress(activity.getResources().getString(R.string.email_send));

    }

    @Override
    public Object doInBackground(Object[] params) {
        // Only the adapter is built off the UI thread; the network call itself starts in
        // onPostExecute, which reads this field, so doInBackground must finish first.
        restAdapter = HtvApplication.createRestAdapter(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // The reply is taken as a raw Response rather than a model, so the body is parsed by hand
        // below; Retrofit calls success or failure later, after onPostExecute has returned.
        restAdapter.create(ForgetPassApi.class).getData(ApiRequests.buildEmailRequest(email), new Callback<Response>() {
            @Override
            public void success(Response data, Response response) {
                if (data != null) {
                    StringBuilder builder = new StringBuilder();
                    try {
                        // Lines are joined without their line breaks, which JSON parsing does not
                        // need; a read error keeps whatever was read so far, and parsing that
                        // partial text then falls into the catch below.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(data.getBody().in()));
                        String line = null;
                        try {
                            while ((line = reader.readLine()) != null) {
                                builder.append(line);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String result = builder.toString();
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        // getString throws when a key is absent, so a reply missing status,
                        // message or any of the data fields below ends in the catch and shows the
                        // parse error dialog.
                        String status = json.getString("status");
                        message = json.getString("message");
                        // Only the status "1" counts as success; any other value shows the
                        // server's message as an error and returns before the final message
                        // dialog.
                        if (status.equalsIgnoreCase("1")) {
                            if (loadingDialog != null) {
                                AlertDialogHelper.dismissCurrent();
                            }
                            JSONObject jsonData = json.getJSONObject("data");
                            // Both "UserName" (the email) and "Username" (the username) are
                            // written; the keys differ only in case, so readers of these
                            // preferences must use the exact one.
                            prefsEditor.putString("User_ID", jsonData.getString("user_id"));
                            prefsEditor.putString("UserName", jsonData.getString("email"));
                            prefsEditor.putString("Phone", jsonData.getString("phone"));
                            prefsEditor.putString("Birthday", jsonData.getString("birthday"));
                            prefsEditor.putString("Sex", jsonData.getString("gender"));
                            prefsEditor.putString("Username", jsonData.getString("username"));
                            prefsEditor.putString("Avatar", jsonData.getString("avatar"));
                            // commit() writes the values synchronously before MainActivity is
                            // started, so that screen can already read them.
                            prefsEditor.commit();
                            Intent intent = new Intent(activity, MainActivity.class);
                            activity.startActivity(intent);
                        } else {
                            if (loadingDialog != null) {
                                AlertDialogHelper.dismissCurrent();
                            }
                            loadingDialog.showErrorDialog(activity.getResources().getString(R.string.forget_fail), message);
                            return;
                        }

                    } catch (Exception e) {
                        // Any exception from parsing or the string lookups, including a body that
                        // is not JSON, ends here with the parse error dialog.
                        e.printStackTrace();
                        AlertDialogHelper.dismissCurrent();
                        loadingDialog.showErrorDialog(activity.getResources().getString(R.string.forget_fail), activity.getResources().getString(R.string.parse_text_error));
                        return;
                    }
                    // Reached only on status "1": after MainActivity is started, the progress
                    // dialog is closed and the server's message is shown as well.
                    if (loadingDialog != null) {
                        AlertDialogHelper.dismissCurrent();
                    }
                    loadingDialog.showMessage(message);
                } else {

                    // A null body is treated like a lost connection and shows the network error
                    // text.
                    if (loadingDialog != null) {
                        AlertDialogHelper.dismissCurrent();
                    }
                    loadingDialog.showErrorDialog(activity.getResources().getString(R.string.forget_fail), activity.getResources().getString(R.string.message_network_not_conntected));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Every Retrofit failure, whether a network error or an HTTP error status, shows
                // the same network message.
                if (loadingDialog != null) {
                    AlertDialogHelper.dismissCurrent();
                }
                loadingDialog.showErrorDialog(activity.getResources().getString(R.string.forget_fail), activity.getResources().getString(R.string.message_network_not_conntected));
            }

        });
    }
}
