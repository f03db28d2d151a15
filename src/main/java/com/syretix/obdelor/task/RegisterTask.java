/*
 * Registers a user by sending a multipart request that holds the avatar file plus the profile
 * fields. onPreExecute opens the preferences editor and shows a progress dialog, doInBackground
 * builds the RestAdapter, and onPostExecute queues the asynchronous call. The success callback
 * reads the raw body into a string and parses it with org.json. On status "1" it copies the
 * returned profile into preferences and starts MainActivity before it shows the server message.
 * editor, loadingDialog and message are fields set in earlier steps and used by the callback.
 */
package com.syretix.obdelor.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syretix.obdelor.activity.BaseTrackedActivity;
import com.syretix.obdelor.activity.HtvApplication;
import com.syretix.obdelor.activity.MainActivity;
import com.syretix.obdelor.api.RegisterApi;
import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.calverex.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Uploads the avatar file together with the profile fields. On status "1" it saves the returned
 * profile to the "ObdeLor" preferences and opens MainActivity.
 */
public final class RegisterTask extends AsyncTask<Object, String, Object> {
    BaseTrackedActivity activity;
    String tag = "RegisterTask";
    AlertDialogHelper loadingDialog;
    /**
     * Created in onPreExecute; it must exist before the success callback writes the profile fields
     * to it.
     */
    SharedPreferences.Editor editor;
    /**
     * Filled from the reply's message field and shown after parsing, so it always holds the latest
     * reply's text.
     */
    String message;
    private String userName;
    private String gender;
    private String password;
    private String email;
    File avatarFile;
    private RestAdapter restAdapter;

    public RegisterTask(BaseTrackedActivity activity, String userName, String gender, String password, String email, File avatarFile) {
        super();
        this.activity = activity;
        this.userName = userName;
        this.gender = gender;
        this.password = password;
        this.email = email;
        this.avatarFile = avatarFile;
    }

    @Override
    public Object doInBackground(Object[] params) {
        restAdapter = HtvApplication.createRestAdapter(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {

        // The avatar is the file part, and the other fields go to buildRegisterRequest in the
        // order email, userName, password, gender, which differs from the constructor's order.
        restAdapter.create(RegisterApi.class).getData(new TypedFile("image/*",
                        avatarFile), ApiRequests.buildRegisterRequest(email, userName, password,
                        gender),
                new Callback<Response>() {

                    @Override
                    public void failure(RetrofitError error) {
                        if (loadingDialog != null)
                            AlertDialogHelper.dismissCurrent();
                        loadingDialog
                                .showErrorDialog(
                                        activity.getResources().getString(R.string.connect_lost),
                                        activity.getResources().getString(R.string.message_network_not_conntected));
                    }

                    @Override
                    public void success(Response result, Response response) {
                        // The body is parsed by hand with org.json.
                        if (result != null) {
                            // Lines are appended without separators; for JSON this only drops
                            // whitespace, so "{\n\"status\":\"1\"\n}" becomes
                            // "{\"status\":\"1\"}".
                            StringBuilder builder = new StringBuilder();
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(
                                        new InputStreamReader(result.getBody()
                                                .in()));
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
                            String output = builder.toString();

                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(output);
                                // getString throws when a key is missing, so a reply without
                                // status or message ends in the catch block and shows the parse
                                // error.
                                String status = jsonObject.getString("status");
                                message = jsonObject.getString("message");

                                if (status.equalsIgnoreCase("1")) {
                                    // getJSONObject throws if data is absent or is not an object,
                                    // which also ends in the catch block.
                                    jsonObject = jsonObject.getJSONObject("data");

                                    if (jsonObject != null
                                            || !jsonObject.toString().equalsIgnoreCase("")) {
                                        AlertDialogHelper.dismissCurrent();
                                        // Stored keys differ from the JSON keys: email is saved as
                                        // UserName, gender as Sex, and username as Username, so
                                        // readers must use the stored names.
                                        editor.putString("User_ID",
                                                jsonObject.getString("user_id"));
                                        editor.putString("UserName",
                                                jsonObject.getString("email"));
                                        editor.putString("Phone",
                                                jsonObject.getString("phone"));
                                        editor.putString("Birthday",
                                                jsonObject.getString("birthday"));
                                        editor.putString("Sex",
                                                jsonObject.getString("gender"));
                                        editor.putString("Username",
                                                jsonObject.getString("username"));
                                        editor.putString("Avatar",
                                                jsonObject.getString("avatar"));
                                        // commit writes synchronously, so the values are on disk
                                        // before MainActivity is started on the next line.
                                        editor.commit();

                                        Intent i = new Intent(activity, MainActivity.class);
                                        activity.startActivity(i);
                                    }
                                } else {
                                    if (loadingDialog != null)
                                        AlertDialogHelper.dismissCurrent();
                                    loadingDialog
                                            .showErrorDialog(
                                                    activity.getResources().getString(R.string.parse_error),
                                                    activity.getResources().getString(R.string.parse_text_error));
                                }
                            } catch (Exception e) {
                                // Any exception, including a JSONException from a missing key,
                                // shows the parse error and returns, which skips the message step
                                // below.
                                e.printStackTrace();
                                AlertDialogHelper.dismissCurrent();
                                loadingDialog.showErrorDialog(
                                        activity.getResources().getString(R.string.parse_error),
                                        activity.getResources().getString(R.string.parse_text_error));
                                return;
                            }
                            // Reached whenever a response was read, so the server message is shown
                            // on success, on error status, and after MainActivity is started. A
                            // reply that fails to parse shows the parse error instead.
                            if (loadingDialog != null)
                                AlertDialogHelper.dismissCurrent();

                            loadingDialog.showMessage(message);
                        } else {
                            // A null result is treated like a lost connection rather than a parse
                            // error.
                            if (loadingDialog != null)
                                AlertDialogHelper.dismissCurrent();
                            loadingDialog
                                    .showErrorDialog(
                                            activity.getResources().getString(R.string.connect_lost),
                                            activity.getResources().getString(R.string.message_network_not_conntected));
                        }
                    }
                });
    }

    @Override
    public void onPreExecute() {
        // The editor is opened on the UI thread before the request starts, and MODE_PRIVATE keeps
        // the file private to this app.
        editor = activity.getSharedPreferences("ObdeLor",
                Context.MODE_PRIVATE).edit();
        loadingDialog = new AlertDialogHelper(activity);
        loadingDialog.showProgress(activity.getResources().getString(
                R.string.register_1));
    }
}
