/*
 * Checks the sign-up form when the register button is clicked. If every check passes, it starts a
 * RegisterTask with the trimmed email and user name, the password, a gender code and a cache-file
 * copy of the default avatar. The first failed check shows a dialog with that check's message and
 * stops there.
 */
package com.syretix.obdelor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.syretix.obdelor.lib.Utilities;
import com.syretix.obdelor.material.button.Button;
import com.syretix.obdelor.task.RegisterTask;
import com.calverex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The sign-up form. The account is sent with the app's default avatar as its picture.
 */
public class RegisterActivity extends BaseTrackedActivity {
    /**
     * The anonymous click listener uses this field to pass the activity itself rather than the
     * listener.
     */
    BaseTrackedActivity context = this;
    EditText emailInput, userNameInput, passwordInput, confirmInput;
    RadioButton femaleButton;
    Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        emailInput = (EditText) findViewById(R.id.edEmail);
        userNameInput = (EditText) findViewById(R.id.edUserName);
        passwordInput = (EditText) findViewById(R.id.edPassword);
        confirmInput = (EditText) findViewById(R.id.edRePassword);
        femaleButton = (RadioButton) findViewById(R.id.rdFemale);
        registerButton = (Button) findViewById(R.id.btnSignup);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailInput.getText().toString().trim();
                String userName = userNameInput.getText().toString().trim();
                String password = passwordInput.getText().toString();
                // Holds the string resource id of the first failed check; 0 means every check
                // passed, because the checks form an else-if chain.
                int error = 0;
                if (email.equalsIgnoreCase("")) {
                    error = R.string.email_empty;
                } else if (!Utilities.isValidateEmail(email)) {
                    error = R.string.email_not_true;
                } else if (userName.equalsIgnoreCase("")) {
                    error = R.string.username_empty;
                } else if (password.trim().equalsIgnoreCase("")) {
                    error = R.string.password_empty;
                } else if (!password.equals(confirmInput.getText().toString())) {
                    error = R.string.password_not_like;
                }
                if (error != 0) {
                    Utilities.showDialogNoBack(context, getString(error), false).show();
                    return;
                }
                try {
                    // Female is sent as "0"; anything else, including no choice, is sent as "1".
                    String gender = femaleButton.isChecked() ? "0" : "1";
                    new RegisterTask(context, userName, gender, password, email, defaultAvatar()).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The default avatar image, copied into a cache file for the upload.
     */
    private File defaultAvatar() throws Exception {
        // The same cache file name is used on every call, so each copy overwrites the previous
        // one.
        File avatar = new File(getCacheDir(), "avatar.png");
        InputStream in = getResources().openRawResource(R.drawable.ic_account);
        OutputStream out = new FileOutputStream(avatar);
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
        return avatar;
    }
}
