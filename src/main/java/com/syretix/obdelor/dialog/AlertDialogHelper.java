package com.syretix.obdelor.dialog;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calverex.R;

/**
 * Utility class for common Android Dialogs and Alert Messages
 */
public final class AlertDialogHelper {

	/**
	 * The context where the Dialogs will be created
	 */
	public Context context;
	/**
	 * Static, so every helper instance shares it. Each show method overwrites it, so only the most
	 * recently shown dialog can be reached through it.
	 */
	public static SweetAlertDialog currentDialog;
	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The context where the Dialogs will be created
	 */
	public AlertDialogHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * Dismisses the last dialog shown by any helper and returns it. Does nothing and returns null
	 * if no dialog has been shown yet.
	 */
	public static SweetAlertDialog dismissCurrent() {
		if (currentDialog != null) {
			currentDialog.dismiss();
		}
		return currentDialog;
	}
	
	/**
	 * Displays an alert dialog with a simple message.
	 * 
	 * @param message
	 *            Message shown in the dialog
	 * 
	 * @return The alert dialog created
	 */
	public final SweetAlertDialog showMessage(String message) {

		currentDialog = new SweetAlertDialog(this.context,
				SweetAlertDialog.SUCCESS_TYPE);
		// The title is fixed here; only the content text comes from the caller.
		currentDialog.setTitleText("Th\u00f4ng b\u00e1o");
		currentDialog.setContentText(message);
		currentDialog.show();

		return currentDialog;

	}

	/**
	 * Displays an error alert dialog with a title and a message.
	 * 
	 * @param title
	 *            Title shown in the dialog
	 * @param message
	 *            Message shown in the dialog
	 * @return The alert dialog created
	 */
	public final SweetAlertDialog showTitledMessage(String title, String message) {

		currentDialog = new SweetAlertDialog(this.context,
				SweetAlertDialog.ERROR_TYPE);
		currentDialog.setTitleText(title);
		currentDialog.setContentText(message);
		currentDialog.show();


		return currentDialog;


	}

	public final SweetAlertDialog showProgress(String message) {

		currentDialog = new SweetAlertDialog(this.context,
				SweetAlertDialog.PROGRESS_TYPE);
		// The bar colour comes from an app colour resource rather than the library default.
		currentDialog.getProgressHelper().setBarColor(
				this.context.getResources().getColor(R.color.mediacontroller_bg_pressed));
		currentDialog.setTitleText(message);
		// Cancelable, so the back key can close the progress dialog.
		currentDialog.setCancelable(true);
		currentDialog.show();


		return currentDialog;


	}

	public final SweetAlertDialog showFileErrorDialog(String title, String message) {

		currentDialog = new SweetAlertDialog(this.context,
				SweetAlertDialog.CUSTOM_IMAGE_TYPE);
		currentDialog.setTitleText(title);
		currentDialog.setContentText(message);
		currentDialog.setCustomImage(R.drawable.file_error);
		currentDialog.show();

		return currentDialog;
	}

	public final SweetAlertDialog showErrorDialog(String title, String message) {

		currentDialog = new SweetAlertDialog(this.context,
				SweetAlertDialog.CUSTOM_IMAGE_TYPE);
		currentDialog.setTitleText(title);
		currentDialog.setContentText(message);
		currentDialog.setCustomImage(R.drawable.ic_error);

		currentDialog.show();

		return currentDialog;
	}
	

}
