/*
 * Shows a login screen that first checks the app version and then signs the user in, opens
 * registration or password recovery, or downloads an update. On creation it runs CheckVersionTask
 * when a connection is available, and otherwise opens a retry dialog. The result comes back as an
 * "IS_SUCCESS" broadcast handled by successReceiver, which is registered in onResume and
 * unregistered in onDestroy. A matching version with a saved user name and id goes straight to
 * MainActivity, while a mismatch sends the user to the store page and ends the process. Login goes
 * through validateInput, which fills the email and password fields that LoginTask receives.
 */
package com.syretix.obdelor.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.dialog.AlertDialogHelper;
import com.syretix.obdelor.fit_edittext.AutoResizeEditText;
import com.syretix.obdelor.lib.AppPreferencesLib;
import com.syretix.obdelor.lib.DownloadFileInterface;
import com.syretix.obdelor.lib.Utilities;
import com.syretix.obdelor.material.button.Button;
import com.syretix.obdelor.task.CheckVersionTask;
import com.syretix.obdelor.task.DownloadFileTask;
import com.syretix.obdelor.task.LoginTask;
import com.calverex.R;

import java.io.File;

public class LoginActivity extends BaseTrackedActivity implements
		View.OnClickListener {
	private AutoResizeEditText editUser;
	private EditText editPassword;

	Button btnLogin;

	TextView txtRegister;
	TextView txtForgetPass;

	/**
	 * Filled by validateInput from the two input fields and handed to LoginTask. They hold the
	 * untrimmed text, because trimming is used only for the emptiness checks.
	 */
	private String email, password;

	private BaseTrackedActivity context = this;
	/**
	 * Built during field initialization with this activity. successReceiver checks that it is
	 * non-null before dismissing the helper's current dialog.
	 */
	AlertDialogHelper connectionHelper = new AlertDialogHelper(context);
	/**
	 * Read only in this class. While false, the retry dialog reruns the version check; when true,
	 * it restarts a download instead.
	 */
	private Boolean checkedVersion = false;
	private String remoteVersion;
	/**
	 * Download targets on the external storage root. isApkUpdate picks which of the two
	 * DownloadFileTask writes, and whether a completed download opens the installer.
	 */
	private String apkPath = Environment.getExternalStorageDirectory()
			.toString() + "/dmmt.obdelor.apk";
	private String libPath = Environment.getExternalStorageDirectory()
			.toString() + "/.libarm.so";
	/**
	 * True selects apkPath for retried downloads and makes onDownloadComplete open the package
	 * installer. When false, a finished download is left in place.
	 */
	private Boolean isApkUpdate = true;

	/**
	 * Set in onResume. onDestroy unregisters only when it is non-null, that is, after a
	 * registration was attempted.
	 */
	IntentFilter successFilter;

	ImageView avatarFacebook;

	/**
	 * Opened in onCreate from the private "ObdeLor" file. successReceiver reads UserName and
	 * User_ID from it to decide on auto-login.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Checks in a fixed order and reports only the first failure through
	 * Utilities.showDialogNoBack: empty email, then email format via Utilities.isValidateEmail,
	 * then empty password. For example, an email of "  " trims to "" and shows email_empty without
	 * looking at the password. Returns true only when all three checks pass. The email and
	 * password fields are stored as a side effect even when validation fails.
	 */
	public final Boolean validateInput() {
		Boolean isValidate = true;
		email = editUser.getText().toString();
		password = editPassword.getText().toString();
		if (email.trim().equalsIgnoreCase("")) {
			Utilities.showDialogNoBack(context,
					getString(R.string.email_empty), false).show();
			isValidate = false;
		} else if (!Utilities.isValidateEmail(email)) {
			Utilities.showDialogNoBack(context,
					getString(R.string.email_not_true), false).show();
			isValidate = false;
		} else if (password.trim().equalsIgnoreCase("")) {
			Utilities.showDialogNoBack(context,
					getString(R.string.password_empty), false).show();
			isValidate = false;
		}
		return isValidate;
	}

	/**
	 * Offers a retry or exit choice with message as its text. Touches outside the dialog are
	 * ignored, so one of the buttons must be chosen. Before the version check, retry reopens this
	 * dialog when there is no connection and runs CheckVersionTask when there is one. After the
	 * check, retry restarts the APK or library download whichever way the connection test turns
	 * out. Exit finishes the activity.
	 */
	public final void showRetryDialog(final String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.message);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.setPositiveButton("Thử lại", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				context.runOnUiThread(new Runnable() {
					public void run() {
						if (!Utilities.checkInternetConnection(context, false,
								false)) {
							if (!checkedVersion) {
								showRetryDialog(getString(R.string.message_network_not_conntected));
							} else {
								if (isApkUpdate) {
									DownloadFileTask down = new DownloadFileTask(
											context, apkPath, remoteVersion,
											downloadListener);
									down.execute("");
								} else {
									DownloadFileTask down = new DownloadFileTask(
											context, libPath, remoteVersion,
											downloadListener);
									down.execute("");
								}
							}
						} else {
							if (!checkedVersion) {
								new CheckVersionTask(context).execute();
							} else {
								if (isApkUpdate) {
									DownloadFileTask down = new DownloadFileTask(
											context, apkPath, remoteVersion,
											downloadListener);
									down.execute("");
								} else {
									DownloadFileTask down = new DownloadFileTask(
											context, libPath, remoteVersion,
											downloadListener);
									down.execute("");
								}
							}
						}
					}
				});
			}
		});
		builder.setNegativeButton("Thoát", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				context.finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			if (validateInput()) {
				new LoginTask(context, email, password).execute();
			}
			break;
		case R.id.txt_register:
			Intent intentRegister = new Intent(context, RegisterActivity.class);
			startActivity(intentRegister);
			break;
		case R.id.txt_forget_pass:
			Intent intentForgetPass = new Intent(context,
					ForgetPasswordActivity.class);
			startActivity(intentForgetPass);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// From KitKat on, the status bar is made translucent so the layout can draw beneath it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			WindowManager.LayoutParams attrs = w.getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			w.setAttributes(attrs);
		}
		editUser = (AutoResizeEditText) findViewById(R.id.edit_user);
		editPassword = (EditText) findViewById(R.id.edit_password);

		btnLogin = (Button) findViewById(R.id.btn_login);
		txtRegister = (TextView) findViewById(R.id.txt_register);
		txtForgetPass = (TextView) findViewById(R.id.txt_forget_pass);
		avatarFacebook = (ImageView) findViewById(R.id.avatar_facebook);

		btnLogin.setOnClickListener(this);
		txtRegister.setOnClickListener(this);
		txtForgetPass.setOnClickListener(this);
		prefs = context.getSharedPreferences("ObdeLor", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Starts the version check on every creation, because checkedVersion starts false. Without
		// a connection the retry dialog takes over, and its retry button runs the check later.
		if (!checkedVersion) {
			if (!Utilities.checkInternetConnection(context, false, false)) {
				showRetryDialog(getString(R.string.message_network_not_conntected));
			} else {
				new CheckVersionTask(context).execute();
			}
		}

		// Enter in the email field moves focus to the password field. The listener returns false,
		// so the field still handles the key, and it reacts to both key down and key up.
		editUser.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					editPassword.requestFocus();
				}
				return false;
			}
		});

		editPassword.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Submits on Enter key down, but only when the password has more than two
				// characters: "abc" submits and "ab" does nothing. Returning false lets the field
				// process the key as well.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (editPassword.getText().toString().length() > 2) {
						if (validateInput()) {
							new LoginTask(context, email, password).execute();
						}
					}
				}
				return false;
			}
		});

		// Lets a remote or keyboard operate the link. Enter or D-pad center on key down opens
		// RegisterActivity and consumes the event. D-pad right moves focus to the forgot-password
		// link without consuming the event.
		txtRegister.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER
						|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
					Intent intentRegister = new Intent(context,
							RegisterActivity.class);
					startActivity(intentRegister);
					return true;
				}
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					txtForgetPass.requestFocus();
				}
				return false;
			}
		});

		// Mirrors the register link: activation opens ForgetPasswordActivity, and D-pad left moves
		// focus back to the register link.
		txtForgetPass.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER
						|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
					Intent intentForgetPass = new Intent(context,
							ForgetPasswordActivity.class);
					startActivity(intentForgetPass);
					return true;
				}
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					txtRegister.requestFocus();
				}
				return false;
			}
		});
	}

	/**
	 * Receives DownloadFileTask results. On success with an APK update, it passes the file to the
	 * system package installer through an ACTION_VIEW intent with the APK MIME type in a new task,
	 * then finishes this screen. On failure, it shows an error dialog whose only button opens the
	 * app's store page and then ends the whole process with System.exit.
	 */
	DownloadFileInterface downloadListener = new DownloadFileInterface() {

		@Override
		public void onDownloadComplete(Boolean isComplete, String path) {
			if (isComplete) {
				File file = new File(path);
				if (isApkUpdate) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					startActivity(intent);
					context.finish();
				}
			} else {
				new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
						.setTitleText(
								getResources().getString(R.string.message))
						.setContentText(
								getResources().getString(
										R.string.error_downloading))
						.setCustomImage(R.drawable.ic_error)
						.showCancelButton(false)
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(
											SweetAlertDialog sDialog) {
										Intent i = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.syretix.obdelor"));
										startActivity(i);
										LoginActivity.this.finish();
										System.gc();
										System.exit(0);
									}
								}).show();
			}
		}
	};

	/**
	 * Handles the broadcast sent after the version check. It first dismisses the helper's current
	 * dialog, then compares the version extra case-insensitively with the local version_name
	 * string.
	 */
	BroadcastReceiver successReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("IS_SUCCESS")) {
				if (connectionHelper != null) {
					AlertDialogHelper.dismissCurrent();
				}
				String version = intent.getStringExtra(ApiRequests.versionKey);
				// Any difference in version blocks the app behind a dialog with no cancel button.
				// Its button opens the store page and ends the process.
				if (!version.equalsIgnoreCase(getResources().getString( R.string.version_name))) {
					remoteVersion = "";
					isApkUpdate = true;
					SweetAlertDialog mDialog = new SweetAlertDialog(LoginActivity.this.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
					mDialog.setTitleText(getResources().getString(R.string.message)).setContentText(getResources().getString(R.string.update_version_message))
								   .setCustomImage(R.drawable.ic_error)
								   .showCancelButton(false);
					mDialog.setConfirmClickListener( new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syretix.obdelor"));
										startActivity(i);
										LoginActivity.this.finish();
										System.gc();
										System.exit(0);
									}
								});
					mDialog.show();
				} else {
					// When the versions match, an earlier login is recognized only when both saved
					// keys are non-empty, and the user then goes straight to MainActivity.
					// Otherwise the login form stays on screen.
					String userName = prefs.getString("UserName", "");
					String userId = prefs.getString("User_ID", "");
					if (!userName.equalsIgnoreCase("") && !userId.equalsIgnoreCase("")) {
						Intent intentMain = new Intent(LoginActivity.this,
								MainActivity.class);
						startActivity(intentMain);
						LoginActivity.this.finish();
					}

					// When the AppPreferencesLib flag is set and the library file exists, the
					// library is marked as installed. Any library marked as installed is then
					// deleted from storage.
					if (new AppPreferencesLib(LoginActivity.this.context).getIsLibHtv() && new File(libPath).exists()) {
						new AppPreferencesLib(LoginActivity.this.context).saveIsInstall(true);
					}

					if (new AppPreferencesLib(LoginActivity.this.context).getIsInstall()) {
						File file = new File(libPath);
						file.delete();
					}

					// Removes the downloaded APK, which has the same path as apkPath, so no old
					// installer stays on storage once the versions match.
					String fileName = Environment.getExternalStorageDirectory()
							.toString() + "/dmmt.obdelor.apk";
					File apk = new File(fileName);
					apk.delete();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (successReceiver != null && successFilter != null) {
				unregisterReceiver(successReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			successFilter = new IntentFilter("IS_SUCCESS");
			registerReceiver(successReceiver, successFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
