/*
 * Changes the user's password. It checks the three fields on each button press and, when they
 * pass, starts UpdatePasswordTask with the user name and both passwords.
 */
package com.syretix.obdelor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.syretix.obdelor.lib.Utilities;
import com.syretix.obdelor.material.button.Button;
import com.syretix.obdelor.task.UpdatePasswordTask;
import com.calverex.R;

public class NewPasswordActivity extends BaseTrackedActivity {

	EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	Button updateButton;
	String userName;
	BaseTrackedActivity self = this;
	String oldPassword, newPassword, confirmPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newpass);
		// From KitKat on, the status bar is made translucent so the layout draws behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			WindowManager.LayoutParams attributes = w.getAttributes();
			attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			w.setAttributes(attributes);
		}
		oldPasswordEdit = (EditText) findViewById(R.id.edit_pass_old);
		newPasswordEdit = (EditText) findViewById(R.id.edit_pass_new);
		confirmPasswordEdit = (EditText) findViewById(R.id.edit_pass_new1);
		updateButton = (Button) findViewById(R.id.btn_update_pass);
		// Saved user information
		SharedPreferences pref = self.getSharedPreferences(
				"ObdeLor", Context.MODE_PRIVATE);
		Intent login = getIntent();
		// The name comes from the "UserName" extra, with the stored preference as fallback when
		// the extra is missing or empty. It stays null if both are absent.
		userName = login.getStringExtra("UserName");
		if(userName==null||userName.equalsIgnoreCase("")){
			userName = pref.getString("UserName",null);
		}
		updateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				oldPassword = oldPasswordEdit.getText().toString();
				newPassword = newPasswordEdit.getText().toString();
				confirmPassword = confirmPasswordEdit.getText().toString();
				boolean isCheck = true;
				// The blank check trims the input, so "   " counts as empty. The match check below
				// compares the raw text case-sensitively, so "abc" and "abc " differ.
				if (oldPassword.trim().equalsIgnoreCase("") || newPassword.trim().equalsIgnoreCase("") ||
						confirmPassword.trim().equalsIgnoreCase("")) {
					Utilities.showDialogNoBack(self, getString(R.string.password_empty), false).show();
					isCheck =false;
				} else if (!newPassword.equals(confirmPassword)) {
					Utilities.showDialogNoBack(self,getString(R.string.password_not_like), false).show();
					isCheck =false;
				}
				if (isCheck) {
					// Without a user name the press does nothing and shows no message.
					if (userName!=null) {
						// The task takes the new password before the old one.
						new UpdatePasswordTask(self, userName, newPassword, oldPassword).execute();
					}
				}
			}
		});
	}
}
