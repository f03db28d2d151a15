/*
 * Runs the login screen, a sign-up dialog and an app self-update flow. Taps validate input, wrap
 * it in a JSON body of the form {"data":[{...}]} and pass it to the ObdeLorControllerLib
 * singleton. Results come back as broadcasts, which the receiver registered in onResume turns into
 * navigation or message dialogs. A version-check reply whose version differs from version_name
 * starts the update path. A download dialog runs DownloadFileTask into fileInput, and
 * downloadFileInterface checks the file's signature before handing it to the package installer.
 * The fields url, isDownload and mEmail carry state between these callbacks.
 */
package com.obdelor.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.libs.AppPreferencesLib;
import com.syretix.obdelor.lib.DownloadFileInterface;
import com.syretix.obdelor.task.DownloadFileTask;
import com.obdelor.libs.Utilities;
import com.obdelor.main.CustomFragmentActivity;
import com.calverex.R;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginFragment  extends Fragment implements View.OnClickListener {

    private View view;
    private EditText edUserName, edPassword, edEmail, edUserNameSignUp, edPasswordSignUp, edRePasswordSignUp;
    private LinearLayout lnLogin, lnSignUp;
    private CheckBox cbRemember;
    private Button btnCancle, btnSignUp;
    private Dialog dialogSignup ;
    /**
     * Download link for the new APK, assigned from the controller when a version mismatch is
     * reported; every DownloadFileTask reads it, so downloads only make sense after that
     * assignment.
     */
    private String url;
    /**
     * Becomes true once a download has been started, and from then on it switches the retry button
     * of showDialogOutApp from re-checking the version to re-downloading.
     */
    private Boolean isDownload = false;
    /**
     * Target path of the downloaded APK in external storage; initData deletes a file at this same
     * path each time the view is created.
     */
    private String fileInput = Environment.getExternalStorageDirectory().toString () + "/obdelor.apk";
    private Boolean isError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        view = inflater.inflate(R.layout.user_login_layout, container, false);

        // initField must run first because initData fills and attaches listeners to the views it
        // looks up.
        initField(view);
        initData();
        return view;
    }

    private void initData() {
        // With remember on, the saved username and password are copied back into the form;
        // otherwise the box simply starts unchecked. Each read builds a new AppPreferencesLib over
        // the activity.
        if (new AppPreferencesLib(getActivity()).getIsRemember()) {
            edUserName.setText(new AppPreferencesLib(getActivity()).getUserName());
            edPassword.setText(new AppPreferencesLib(getActivity()).getPassword());
            cbRemember.setChecked(new AppPreferencesLib(getActivity()).getIsRemember());
        } else {
            cbRemember.setChecked(false);
        }

        lnLogin.setOnClickListener(this);
        lnSignUp.setOnClickListener(this);
        
        // delete a previously downloaded apk
        String filePath = Environment.getExternalStorageDirectory().toString () + "/obdelor.apk";
        // Uses the same path as fileInput, so an APK left by an earlier update attempt is removed
        // whenever the login view is built; File.delete just returns false when no file exists.
        File fileApk = new File(filePath);
        if (fileApk != null) {
            fileApk.delete();
        }
    }

    private void initField(View view) {
        edUserName  =   (EditText)  view.findViewById(R.id.edit_username);
        edPassword  =   (EditText)  view.findViewById(R.id.edit_password);
        lnLogin     =   (LinearLayout) view.findViewById(R.id.layout_login);
        lnSignUp    =   (LinearLayout) view.findViewById(R.id.layout_register);
        cbRemember  =   (CheckBox)  view.findViewById(R.id.chk_remember);
    }

    /**
     * Sends the username field under the key email. If a JSONException is thrown, the request
     * still goes out with whatever keys were put. The result arrives later as an MD_USER_LOGIN
     * broadcast handled by the receiver.
     */
    public void paramsLogin() {

        JSONObject jsonObjSend = new JSONObject();
        JSONArray  jArrayData;

        try {
            JSONObject data = new JSONObject();
            data.put("email", edUserName.getText().toString());
            data.put("password", edPassword.getText().toString());

            jArrayData = new JSONArray();
            jArrayData.put(data);
            jsonObjSend.put("data", jArrayData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ObdeLorControllerLib.getInstance().callUserLogin(getActivity(), jsonObjSend, cbRemember.isChecked(), true, edPassword.getText().toString());

    }

    /**
     * One-button alert for a sign-up result. On success, Ok closes the sign-up dialog, fills the
     * login field with mEmail (stored by the sign-up button before sending) and clears the
     * password. On failure the sign-up dialog stays open so the form can be corrected.
     */
    public void showDialogOk(Context context, String message, final Boolean success) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (success) {
                    dialogSignup.dismiss();
                    edUserName.setText(mEmail);
                    edPassword.setText("");
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
     * The single download button and setCancelable(false) keep back presses and outside touches
     * from dismissing this prompt. It is also reused after a failed or rejected download to offer
     * another attempt.
     */
    public void showDialogDownApp(String str_message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle(R.string.message);
        builder1.setMessage(str_message);
        builder1.setCancelable(false);
        builder1.setPositiveButton("Tải", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                getActivity().runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Offline, no task starts and the retry/exit dialog appears instead.
                        // isDownload is set only after a task is created, so in that case retry
                        // repeats the version check rather than the download.
                        if (Utilities.checkInternetConnection(getActivity())) {
                            
                            new DownloadFileTask(getActivity(), fileInput, url, downloadFileInterface).execute("");                                
                            isDownload = true;
                            
                        } else {
                            showDialogOutApp(getString(R.string.message_network_not_conntected));
                        }
                        
                    }
                });
                
            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.setCanceledOnTouchOutside(false);
        alert11.show();

    }
    
    /**
     * Back can dismiss this dialog, but setCanceledOnTouchOutside(false) stops touches outside it
     * from doing so.
     */
    public void showDialogOutApp(String str_message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle(R.string.message);
        builder1.setMessage(str_message);
        builder1.setCancelable(true);
        builder1.setPositiveButton("Thử lại", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                getActivity().runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (Utilities.checkInternetConnection(getActivity())) {
                            // Before any download, retry repeats the version check, or re-shows
                            // this dialog while still offline. Once a download has started, retry
                            // launches DownloadFileTask again whether or not the connection check
                            // passes.
                            if (!isDownload) {
                                checkAppVersion();
                            } else {
                                new DownloadFileTask(getActivity(), fileInput, url, downloadFileInterface).execute("");
                            }
                        } else {
                            if (!isDownload) {
                                showDialogOutApp(getString(R.string.message_network_not_conntected));
                            } else {
                                new DownloadFileTask(getActivity(), fileInput, url, downloadFileInterface).execute("");
                            }
                        }
                    }
                });
        
            }
        });
        builder1.setNegativeButton("Thoát", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Exit finishes the host activity and then ends the whole process with
                // System.exit(0).
                dialog.cancel();
                ((CustomFragmentActivity) getActivity()).finish();
                System.gc();
                System.exit(0);
            }
        });

        AlertDialog alert11 = builder1.create();
        alert11.setCanceledOnTouchOutside(false);
        alert11.show();

    }

    /**
     * One receiver serves all three actions. Every branch compares the action and reads the
     * boolean extra is_success, so each broadcast must carry extras. Messages come from the
     * controller's getMessage, read at receive time.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_USER_LOGIN)) {
                // A successful login makes the host replace the current fragment with index 3.
                if(intent.getExtras().getBoolean("is_success")) {
                    ((CustomFragmentActivity) getActivity()).replaceFragment(3);
                } else {
                    Utilities.showDialogNoBack(getActivity(), ObdeLorControllerLib.getInstance().getMessage()).show();
                }
            }
            if(intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_USER_SIGNUP)) {
                if(intent.getExtras().getBoolean("is_success")) {

                    showDialogOk(getActivity(), ObdeLorControllerLib.getInstance().getMessage(), true);

                } else {
                    showDialogOk(getActivity(), ObdeLorControllerLib.getInstance().getMessage(), false);
                }
            }

            if(intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_CHECK_APP_VERSION)) {
                if (intent.getExtras().getBoolean("is_success")) {
                    // Any difference in the version text triggers the prompt, not only a newer
                    // version. A server version equal to version_name does nothing; any other text
                    // stores the APK link in url and shows the download dialog.
                    if (!ObdeLorControllerLib.getInstance().getVersionApp().equalsIgnoreCase(getString(R.string.version_name))) {
                        url = ObdeLorControllerLib.getInstance().getLinkDownloadApk();
                        showDialogDownApp(getString(R.string.update_version_message));
                    }
                } 
            }

        }
    };
    /**
     * Hides the host's top bar and menu while the login screen is showing; onStop makes them
     * visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        ((CustomFragmentActivity) getActivity()).rlTop.setVisibility(View.GONE);
        ((CustomFragmentActivity) getActivity()).lnMenu.setVisibility(View.GONE);
        
        // The same receiver is registered under three filters, so all three actions reach it, and
        // a single unregisterReceiver call removes every registration.
        IntentFilter intenLogin = new IntentFilter(ObdeLorControllerLib.MD_USER_LOGIN);
        getActivity().registerReceiver(receiver, intenLogin);
        IntentFilter intenSignUp = new IntentFilter(ObdeLorControllerLib.MD_USER_SIGNUP);
        getActivity().registerReceiver(receiver, intenSignUp);
        
        //register broadcast
        IntentFilter intenCheckAppVersion = new IntentFilter(ObdeLorControllerLib.MD_CHECK_APP_VERSION);
        getActivity().registerReceiver(receiver, intenCheckAppVersion);
    }

    /**
     * Pairs with registration in onResume. A second unregister, such as the one in onDestroy after
     * this, throws IllegalArgumentException, which the catch absorbs.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty JSON object and ignores any exception from the call; the answer arrives as an
     * MD_CHECK_APP_VERSION broadcast.
     */
    private void checkAppVersion() {
        try {
            ObdeLorControllerLib.getInstance().callCheckAppVersion(getActivity(), new JSONObject(), true);
        } catch (Exception e) {
        }
    }

    /**
     * Restores the bars hidden in onResume before the fragment stops.
     */
    @Override
    public void onStop() {
        ((CustomFragmentActivity) getActivity()).rlTop.setVisibility(View.VISIBLE);
        ((CustomFragmentActivity) getActivity()).lnMenu.setVisibility(View.VISIBLE);
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Login is sent only after checkInput passes; sign-up always opens a new dialog with empty
     * fields, because isFirst is true.
     */
    @Override
    public void onClick(View v) {
       if (v == lnLogin) {
           
           if (checkInput()) {
               paramsLogin();
           }

       } else if (v == lnSignUp) {

           showDialogSignup(true);

       }
    }
    
    //Check input User name and password
    public Boolean checkInput() {
        
        // Checks in order and stops at the first failure, showing one message each: empty
        // username, then email format, then empty password. The emptiness tests trim whitespace,
        // so "  " counts as empty, but the email check sees the untrimmed text.
        if (edUserName.getText().toString().trim().equalsIgnoreCase("")) {
            Utilities.showDialogNoBack(getActivity(), getString(R.string.email_empty)).show();
            return false;
            
        } else if (!Utilities.isValidateEmail(edUserName.getText().toString())) {

            Utilities.showDialogNoBack(getActivity(), getString(R.string.email_not_true)).show();
            return false;

        }
        
        if (edPassword.getText().toString().trim().equalsIgnoreCase("")) {
            Utilities.showDialogNoBack(getActivity(), getString(R.string.password_empty)).show();
            return false;
            
        }
        
        return true;
        
    }
    
    //Check input SignUp
    public Boolean checkInputSignup() {
        
        // Same first-failure order for the sign-up form: email empty or malformed, then username
        // empty, then password empty, then the repeat must match exactly. The match is
        // case-sensitive and untrimmed, so "abc" and "abc " are rejected. These fields exist only
        // after showDialogSignup has run.
        if (edEmail.getText().toString().trim().equalsIgnoreCase("")) {
            Utilities.showDialogNoBack(getActivity(), getString(R.string.email_empty)).show();
            return false;
            
        } else if (!Utilities.isValidateEmail(edEmail.getText().toString())) {
            
            Utilities.showDialogNoBack(getActivity(), getString(R.string.email_not_true)).show();
            return false;
            
        }
        
        if (edUserNameSignUp.getText().toString().trim().equalsIgnoreCase("")) {
            Utilities.showDialogNoBack(getActivity(), getString(R.string.username_empty)).show();
            return false;
            
        }
        
        if (edPasswordSignUp.getText().toString().trim().equalsIgnoreCase("")) {
            Utilities.showDialogNoBack(getActivity(), getString(R.string.password_empty)).show();
            return false;
            
        } else if (!edRePasswordSignUp.getText().toString().equals(edPasswordSignUp.getText().toString())) {
            
            Utilities.showDialogNoBack(getActivity(), getString(R.string.password_not_like)).show();
            return false;
        }
        
        
        return true;
        
    }

    /**
     * Each call builds a fresh dialog and points the sign-up fields at its views, replacing
     * earlier references. With isFirst false the fields are refilled from the saved mEmail,
     * mUsername, mPassword and mRePassword values.
     */
    public void showDialogSignup(Boolean isFirst) {
        // Create custom dialog object
        dialogSignup = new Dialog(getActivity());
        Window window = dialogSignup.getWindow();
        dialogSignup.setCanceledOnTouchOutside(false);
        dialogSignup.setCancelable(true);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested after content is set.
        dialogSignup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSignup.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogSignup.setContentView(R.layout.user_signup_layout);
        dialogSignup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // set values for custom dialog components - text, image and button
        edEmail             = (EditText) dialogSignup.findViewById(R.id.edEmail);
        edUserNameSignUp    = (EditText) dialogSignup.findViewById(R.id.edUserName);
        edPasswordSignUp    = (EditText) dialogSignup.findViewById(R.id.edPassword);
        edRePasswordSignUp  = (EditText) dialogSignup.findViewById(R.id.edRePassword);
        btnCancle           = (Button)   dialogSignup.findViewById(R.id.btnCancle);
        btnSignUp           = (Button)   dialogSignup.findViewById(R.id.btnSignup);

        if (!isFirst) {
            edEmail.setText    (mEmail);
            edUserNameSignUp.setText    (mUsername);
            edPasswordSignUp.setText (mPassword);
            edRePasswordSignUp.setText(mRePassword);
        }

        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogSignup.dismiss();
            }
        });
        btnSignUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // mEmail is stored before the request so that the success alert can copy it into
                // the login field.
                if (checkInputSignup()) {
                    mEmail = edEmail.getText().toString();
                    paramsSignup();
                }

            }
        });
        dialogSignup.show();
        // Keeps the soft keyboard hidden when the dialog opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Same envelope as paramsLogin, carrying username, email, password and confirm_password; the
     * reply comes back as an MD_USER_SIGNUP broadcast that ends in showDialogOk.
     */
    public void paramsSignup() {

        JSONObject jsonObjSend = new JSONObject();
        JSONArray  jArrayData;

        try {
            JSONObject data = new JSONObject();
            data.put("username", edUserNameSignUp.getText().toString());
            data.put("email", edEmail.getText().toString());
            data.put("password", edPasswordSignUp.getText().toString());
            data.put("confirm_password", edRePasswordSignUp.getText().toString());
            jArrayData = new JSONArray();
            jArrayData.put(data);
            jsonObjSend.put("data", jArrayData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ObdeLorControllerLib.getInstance().callUserSignup(getActivity(), jsonObjSend, true);

    }
    /**
     * Completion callback for DownloadFileTask. A finished download is installed only if its
     * signing certificates match this app's. A mismatch deletes the file and re-shows the download
     * dialog, and a failed download shows the same dialog.
     */
    DownloadFileInterface downloadFileInterface = new DownloadFileInterface() {

        @Override
        public void onDownloadComplete(Boolean isFinish, String fileOutPut) {
            if (isFinish) {
                File fileInstall = new File(fileOutPut);
                if (!hasSameSignature(fileInstall)) {
                    fileInstall.delete();
                    isError = true;
                    showDialogDownApp(getString(R.string.error_downloading));
                    return;
                }
                if (fileInstall != null) {
                    // Opens the APK with the package-archive MIME type so the system installer
                    // takes it, then finishes the host activity and exits the process.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(fileInstall), "application/vnd.android.package-archive");
                    startActivity(intent);
                    ((CustomFragmentActivity) getActivity()).finish();
                    System.gc();
                    System.exit(0);
                }
            } else {
                isError = true;
                showDialogDownApp(getString(R.string.error_downloading));
            }
        }
    };

    /**
     * Reads signing certificates from the archive and from the installed package and requires the
     * two arrays to be equal element by element, in order. An unparsable archive, a missing or
     * empty signature list, or an unknown package name all return false, so only an APK with the
     * same signer set is accepted.
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Saved sign-up values that refill the dialog when showDialogSignup gets isFirst false; mEmail
     * is also written by the sign-up button and read by showDialogOk.
     */
    private String mPassword = "";
    private String mRePassword = "";
    private String mUsername = "";
    private String mEmail = "";

}
