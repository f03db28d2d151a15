/*
 * Gates the start of the app behind a server check and an app version check, then hands off to
 * MainActivity. onCreate deletes any leftover APK and starts a background thread that waits at
 * least iTimeDisplaySplash milliseconds and until isActiveApp becomes true. It also asks the
 * controller library to check the server, and one BroadcastReceiver answers both the server
 * broadcast and the version broadcast. A passed server check leads through runApp to the
 * screen-size and connectivity tests and then the version check, whose matching or failed result
 * releases the waiting thread. A version mismatch, a failed download or a small screen ends
 * instead in a dialog that opens the store or closes the process.
 */
package com.obdelor.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;

import com.obdelor.controllibs.ObdeLorControllerLib;
import com.syretix.obdelor.lib.DownloadFileInterface;
import com.syretix.obdelor.task.DownloadFileTask;
import com.obdelor.libs.Utilities;
import com.calverex.R;

import java.io.File;

import org.json.JSONObject;

public class SplashScreen extends Activity {
	/**
	 * When true, the splash thread counts its sleeps toward iTimeDisplaySplash. When false, no
	 * minimum time applies and only isActiveApp ends the wait.
	 */
	protected boolean bActiveEvent = true;
	/**
	 * Minimum splash time in milliseconds, counted by the splash thread in 100 ms steps.
	 */
	protected int iTimeDisplaySplash = 500;
	/**
	 * Chooses between runApp's version check and a restarted APK download, both in runApp and in
	 * the positive button of showDialogOutApp.
	 */
	private Boolean isDownload = false;
	/**
	 * Target file handed to DownloadFileTask; it is the same path that onCreate deletes at start.
	 */
	private String fileInput = Environment.getExternalStorageDirectory()
			.toString() + "/obdelor.apk";
	/**
	 * Set when a download fails, so that onResume can show the error again once the server check
	 * has passed.
	 */
	private Boolean isError = false;
	/**
	 * Written by the receiver on the main thread and polled by the splash thread; volatile makes
	 * each write visible to that loop.
	 */
	private volatile Boolean isActiveApp = false;

	/**
	 * Deletes the APK left by an earlier update before the splash thread starts. It then starts
	 * the server check, whose reply drives every later step.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash_screen_layout);

		String filePath = Environment.getExternalStorageDirectory().toString()
				+ "/obdelor.apk";
		File fileApk = new File(filePath);
		if (fileApk != null) {
			fileApk.delete();
		}

		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int iCount = 0;
					try {
						// Wait for the minimum splash time and until the app may start
						while (bActiveEvent && (iCount < iTimeDisplaySplash)
								|| !isActiveApp) {
							// With the defaults, the first clause holds for five sleeps until
							// iCount reaches 500. After that the loop continues only while
							// isActiveApp is false, so a version reply arriving at 1.2 s ends the
							// splash at about 1.2 s.
							sleep(100);
							if (bActiveEvent) {
								iCount += 100;
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} finally {
					// Runs even after an interrupt, so MainActivity starts whether or not the wait
					// finished.
					SplashScreen.this.finish();
					Intent itClassMain = new Intent().setClass(
							getApplicationContext(), MainActivity.class);
					startActivity(itClassMain);
				}
			}
		};

		splashTread.start();
		checkServer();
	}

	/**
	 * Reached only after a successful server check. Screens of 7 inches or less get the store
	 * dialog. Larger screens start the version check when connected and show the offline dialog
	 * when not. While isDownload is true, this method does nothing.
	 */
	private void runApp() {
		if (!isPortraitcreen()) {
			if (!isDownload) {
				if (!Utilities.checkInternetConnection(SplashScreen.this)) {
					showDialogOutApp(getString(R.string.message_network_not_conntected));
				} else {
					checkAppVersion();
				}
			}
		} else {
			showDialogOut(SplashScreen.this, "Thông báo!",
					getString(R.string.goto_googleplay));
		}
	}

	/**
	 * The receiver is registered for the server action before the call, so the reply broadcast has
	 * a listener.
	 */
	private void checkServer() {
		IntentFilter check_server = new IntentFilter(
				ObdeLorControllerLib.MD_CHECK_SERVER);
		registerReceiver(receiver, check_server);
		ObdeLorControllerLib.getInstance().callCheckServer(
				SplashScreen.this, new JSONObject(), false);
	}

	/**
	 * Its one button opens the store listing, finishes the given context as an Activity and ends
	 * the process. The dialog can't be closed any other way.
	 */
	public void showDialogOut(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message)
				.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intentMarket = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.syretix.obdelor"));
						startActivity(intentMarket);
						((Activity) context).finish();
						System.gc();
						System.exit(0);
					}
				});
		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * Shared by both actions: checkServer adds the server filter and onResume adds the version
	 * filter. The single unregisterReceiver call in onDestroy removes both.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(
					ObdeLorControllerLib.MD_CHECK_APP_VERSION)) {
				// On a version mismatch, isActiveApp stays false, so the splash thread keeps
				// looping while the update dialog is shown. A matching version or a failed check
				// lets the app start.
				if (intent.getExtras().getBoolean("is_success")) {
					if (!ObdeLorControllerLib.getInstance().getVersionApp()
							.equalsIgnoreCase(getString(R.string.version_name))) {
						// Kept so that the retry button in showDialogOutApp can restart a
						// DownloadFileTask.
						url = ObdeLorControllerLib.getInstance()
								.getLinkDownloadApk();
						showDialogDownApp(getString(R.string.update_version_message));

					} else {
						isActiveApp = true;
					}
				} else {
					isActiveApp = true;
				}

			}
			if (intent.getAction().equalsIgnoreCase(
					ObdeLorControllerLib.MD_CHECK_SERVER)) {
				if (intent.getExtras().getBoolean("is_success")) {
					isCheckServer = true;
					runApp();
				} else {
					// A failed server check leaves isActiveApp false, so the splash thread waits
					// until the exit button ends the process.
					isCheckServer = false;
					showDialogExit(SplashScreen.this, ObdeLorControllerLib
							.getInstance().getMessage());
				}
			}
		}
	};
	private Boolean isCheckServer = false;

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter check_app_version = new IntentFilter(
				ObdeLorControllerLib.MD_CHECK_APP_VERSION);
		registerReceiver(receiver, check_app_version);
		// Shows the download failure again after the user returns to the activity, then clears the
		// flag so each failure is shown once here.
		if (isCheckServer && isError) {
			showDialogDownApp(getString(R.string.error_downloading));
			isError = false;
		}
	}

	private void checkAppVersion() {
		// Exceptions from the call are swallowed; no version broadcast then follows, and
		// isActiveApp stays false.
		try {
			ObdeLorControllerLib.getInstance().callCheckAppVersion(
					SplashScreen.this, new JSONObject(), false);
		} catch (Exception e) {
		}
	}

	/**
	 * Its only button finishes the activity and ends the process.
	 */
	public void showDialogExit(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setNeutralButton("Thoát",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SplashScreen.this.finish();
						System.gc();
						System.exit(0);
					}
				});
		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * The dialog can't be cancelled, so its single button, which opens the store listing and ends
	 * the process, is the only way out.
	 */
	public void showDialogDownApp(String str_message) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle(R.string.message);
		builder1.setMessage(str_message);
		builder1.setCancelable(false);
		builder1.setPositiveButton("Tải",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								Intent intentMarket = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id=com.calverex"));
								startActivity(intentMarket);
								finish();
								System.gc();
								System.exit(0);
							}
						});
					}
				});
		AlertDialog alert11 = builder1.create();
		alert11.setCanceledOnTouchOutside(false);
		alert11.show();
	}

	/**
	 * The positive button checks the connection again. With no connection and no download pending,
	 * it reopens this dialog. Otherwise it reruns the version check, or restarts the download of
	 * url into fileInput. When isDownload is true, the download restarts whether connected or not.
	 */
	public void showDialogOutApp(String str_message) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle(R.string.message);
		builder1.setMessage(str_message);
		builder1.setCancelable(true);
		builder1.setPositiveButton("Thử lại",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!Utilities
										.checkInternetConnection(SplashScreen.this)) {
									if (!isDownload) {
										showDialogOutApp(getString(R.string.message_network_not_conntected));
									} else {
										new DownloadFileTask(
												SplashScreen.this,
												fileInput,
												url,
												downloadFileInterface)
												.execute("");
									}

								} else {
									if (!isDownload) {
										checkAppVersion();
									} else {
										new DownloadFileTask(
												SplashScreen.this,
												fileInput,
												url,
												downloadFileInterface)
												.execute("");
									}
								}
							}
						});
					}
				});
		builder1.setNegativeButton("Thoát",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						SplashScreen.this.finish();
						System.gc();
						System.exit(0);
					}
				});
		AlertDialog alert11 = builder1.create();
		alert11.setCanceledOnTouchOutside(false);
		alert11.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// If the receiver is not registered, unregisterReceiver throws
			// IllegalArgumentException, which is caught here.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String url;

	/**
	 * Called by DownloadFileTask with the result and the path it wrote.
	 */
	DownloadFileInterface downloadFileInterface = new DownloadFileInterface() {

		@Override
		public void onDownloadComplete(Boolean isFinish, String fileOutPut) {
			if (isFinish) {
				File fileInstall = new File(fileOutPut);
				if (fileInstall != null) {
					// Hands the downloaded APK to the system installer through a file URI in a new
					// task, then ends this process.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(fileInstall),
							"application/vnd.android.package-archive");
					startActivity(intent);
					SplashScreen.this.finish();
					System.gc();
					System.exit(0);
				}
			} else {
				isError = true;
				showDialogDownApp(getString(R.string.error_downloading));
			}
		}
	};

	// Screens of 7 inches diagonal or less count as phones
	protected boolean isPortraitcreen() {

		// Computes the diagonal in inches from pixels over dpi. For example, 1280 x 800 at 213 dpi
		// gives 6.01 and 3.76 inches; 36.1 + 14.1 = 50.2, whose square root is about 7.09, so the
		// method returns false. A diagonal of exactly 7.0 returns true.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

		double screenInches = Math.sqrt(x + y);

		if (screenInches <= 7.0) {
			return true;
		} else {
			return false;
		}

	}
}
