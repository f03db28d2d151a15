/*
 * Takes an email address and starts a ForgetPassTask with it once it passes two checks. A blank
 * entry and an entry rejected by Utilities.isValidateEmail each show a dialog with no back action
 * and start no task. On KitKat and later the status bar is made translucent before the views are
 * bound.
 */
package com.syretix.obdelor.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.syretix.obdelor.lib.Utilities;
import com.syretix.obdelor.material.button.Button;
import com.syretix.obdelor.task.ForgetPassTask;
import com.calverex.R;

public class ForgetPasswordActivity extends BaseTrackedActivity {

    BaseTrackedActivity context = this;
    String email;
    EditText emailInput;
    Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        // Translucent status bar where supported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }

        emailInput = (EditText) findViewById(R.id.edit_email);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // valid starts true and either check clears it; the empty check comes first, so a
                // blank entry gets only the email_empty dialog and never the format one.
                boolean valid = true;
                email = emailInput.getText().toString();
                if (email.trim().equalsIgnoreCase("")) {
                    valid = false;
                    Utilities.showDialogNoBack(
                            context, getString(R.string.email_empty), false).show();
                } else {
                    if (!Utilities.isValidateEmail(email)) {
                        valid = false;
                        Utilities.showDialogNoBack(
                                context, getString(R.string.email_not_true),
                                false).show();
                    }
                }
                if (valid) {
                    // A new task is made per click, so each valid click sends its own request.
                    ForgetPassTask forgetPassTask = new ForgetPassTask(context, email);
                    forgetPassTask.execute();
                }
            }
        });
    }
}
