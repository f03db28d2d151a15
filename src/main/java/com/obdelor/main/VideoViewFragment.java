/*
 * Plays the video linked in the global variable, full screen, inside CustomFragmentActivity.
 * initField builds the stream URL with the user's id and token and wires the error, prepared and
 * touch listeners. It shows a progress dialog, which a self-reposting Runnable hides once the
 * playback position passes zero. That Runnable also records the view's size, which the resize
 * button restores when it switches back from fill-parent layout. onResume hides the host's top bar
 * and menu, and onStop shows them again.
 */
package com.obdelor.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.libs.MyVideoPlayerController;
import com.obdelor.libs.MyVideoView;
import com.obdelor.libs.Utilities;
import com.calverex.R;

public class VideoViewFragment extends Fragment {
	private MyVideoView mVideoView;
	private View view;
	private ProgressDialog progressDialog;
	/**
	 * Start offset in milliseconds, used by seekTo during setup and when playback begins. onResume
	 * shows the progress dialog only while it is zero.
	 */
	private int currentPositionVideo = 0;
	/**
	 * Size of the video view captured when playback starts; the resize button uses it to restore
	 * the normal layout.
	 */
	private int videoHeight, videoWidth;

	private Button btnChange;
	/**
	 * True while the view is stretched to fill its parent.
	 */
	private Boolean isChange = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Records index 1 in the shared global variable, then switches the window to full screen.
		Utilities.getGlobalVariable(getActivity()).indexScreen = 1;
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		view = inflater.inflate(R.layout.videoview, container, false);
		initField();
		return view;
	}

	private void initField() {
		// Dismisses any dialog left by an earlier call, because the retry button runs initField
		// again.
		if (progressDialog != null) progressDialog.dismiss();
		progressDialog = ProgressDialog.show(getActivity(), "",
				getString(R.string.processing), true);

		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		mVideoView = (MyVideoView) view.findViewById(R.id.surface);
		btnChange = (Button) view.findViewById(R.id.btnChangeSize);
		final String path = Utilities.getGlobalVariable(getActivity()).linkVideo;
		if (path != null && !path.trim().equalsIgnoreCase("")) {

			// A link L with user id 7 and token abc becomes L?uid=7&token=abc; both values are
			// appended as they are.
			String url = path
					+ "?uid="
					+ ObdeLorControllerLib.getInstance().getUserModel()
							.getUser_id()
					+ "&token="
					+ ObdeLorControllerLib.getInstance().getUserModel()
							.getTokenApp();
			mVideoView.setVideoPath(url);
			mVideoView.seekTo(currentPositionVideo);
			mVideoView.setMediaController(new MyVideoPlayerController(
					getActivity()));
			mVideoView.requestFocus();
			mVideoView
					.setOnErrorListener(new MediaPlayer.OnErrorListener() {

						public boolean onError(MediaPlayer mp, int what,
								int extra) {
							Log.e("", "Cannot play url [" + path + "]");
							// isShowDialog stops repeated error callbacks from stacking dialogs.
							// Returning true marks the error as handled by this listener.
							if (!isShowDialog) {
								showDialogRetry(getActivity(),
										"Xảy ra lỗi khi load phim...").show();
								isShowDialog = true;
							}
							progressDialog.hide();
							return true;
						}
					});

			mVideoView
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						public void onPrepared(MediaPlayer mp) {
							mVideoView.start();
							// Waits 500 ms before mHideProgressTask first checks the playback
							// position.
							hideProgress.postDelayed(mHideProgressTask, 500);
						}
					});

			// Show the resize button briefly on each touch
			mVideoView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Each touch schedules its own hide after 3 s, so the timer from an earlier
					// touch can hide the button sooner. Returning false leaves the event to the
					// view's other handling.
					btnChange.setVisibility(View.VISIBLE);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							btnChange.setVisibility(View.GONE);
						}
					}, 3000);
					return false;
				}
			});

		} else {
			// With no link, only the retry dialog appears, and isShowDialog is left unchanged.
			showDialogRetry(getActivity(), "Xảy ra lỗi khi load phim...")
					.show();
		}

		btnChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isChange) {
					// Restores the recorded size, centred. Until playback has begun, both values
					// are still 0.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							videoWidth, videoHeight);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					mVideoView.setLayoutParams(layoutParams);
					mVideoView.invalidate();
					isChange = false;
					btnChange.setBackgroundResource(R.drawable.btn_fullscreen);
				} else {
					// Pins the view to all four edges of its parent.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					mVideoView.setLayoutParams(layoutParams);
					mVideoView.invalidate();
					isChange = true;
					btnChange.setBackgroundResource(R.drawable.btn_fullscreen);
				}
			}
		});
	}

	/**
	 * Created with the fragment, on the thread that builds it, and used to queue
	 * mHideProgressTask.
	 */
	private Handler hideProgress = new Handler();

	// Polls until playback has started, then hides the progress dialog
	private Runnable mHideProgressTask = new Runnable() {
		@Override
		public void run() {
			// While the position is 0, the task re-posts itself with no delay and keeps running
			// until playback moves. It then reapplies the start offset and captures the size.
			if (mVideoView.getCurrentPosition() > 0) {
				mVideoView.seekTo(currentPositionVideo);
				videoHeight = mVideoView.getHeight();
				videoWidth = mVideoView.getWidth();
				progressDialog.hide();
				btnChange.setVisibility(View.GONE);
			} else {
				hideProgress.post(this);
			}
		}
	};
	private Boolean isShowDialog = false;

	private AlertDialog showDialogRetry(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
				.setNeutralButton("Thử lại",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									// Clears the guard, so the next playback error can show a
									// dialog again.
									isShowDialog = false;
									initField();
								} catch (Exception e) {
								}

							}
						})
				.setNegativeButton("Thoát",
						new DialogInterface.OnClickListener() {

							// Clears isPressBack before calling the host's onBackPressed; onResume
							// sets the flag back to true.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								((CustomFragmentActivity) getActivity()).isPressBack = false;
								((CustomFragmentActivity) getActivity())
										.onBackPressed();
							}
						});
		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		return alert;
	}

	/**
	 * Shows the host's top bar and menu again when the video screen stops.
	 */
	@Override
	public void onStop() {
		((CustomFragmentActivity) getActivity()).rlTop
				.setVisibility(View.VISIBLE);
		((CustomFragmentActivity) getActivity()).lnMenu
				.setVisibility(View.VISIBLE);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		((CustomFragmentActivity) getActivity()).rlTop.setVisibility(View.GONE);
		((CustomFragmentActivity) getActivity()).lnMenu.setVisibility(View.GONE);
		((CustomFragmentActivity) getActivity()).isPressBack = true;
		// Shows the progress dialog again on resume only when playback starts from offset 0.
		if (currentPositionVideo == 0) {
			progressDialog.show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// Applies the full-screen flag again after a configuration change.
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
