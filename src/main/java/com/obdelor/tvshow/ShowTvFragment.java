/*
 * Shows a TV-show browser: a centered category strip above a pull-to-refresh pager of shows, plus
 * a side panel with one show's details. Shared data lives in the ObdeLorControllerLib singleton,
 * and selection indexes live on the host CustomFragmentActivity so they survive the fragment's
 * view being rebuilt. The fragment sends requests through the singleton and reacts when one of
 * three broadcast actions (category list, show page, show detail) reaches the receiver registered
 * in onResume. Picking a category clears the show list and requests its first page, and pulling
 * past the pager's end requests the next page starting at the current list size. Tapping the
 * banner switches to fragment 7, runs a server check for permission "3", or switches to fragment 4
 * with the show's play link.
 */
package com.obdelor.tvshow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.obdelor.adapter.CateShowAdapter;
import com.obdelor.adapter.ShowTvAdapter;
import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.libs.CenterLockHorizontalScrollview;
import com.obdelor.libs.OnclickInterface;
import com.obdelor.libs.PullToRefreshViewPager;
import com.obdelor.libs.Utilities;
import com.obdelor.libs.onMethodWaiting;
import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.FilmDetailModel;
import com.obdelor.model.ShowTvModel;
import com.obdelor.service.JSONCallBack;
import com.obdelor.service.JSONMethod;
import com.calverex.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener for paging, its own onMethodWaiting target for
 * re-requesting detail, and the click listener for the banner image.
 */
public class ShowTvFragment extends Fragment implements
		OnRefreshListener<ViewPager>, onMethodWaiting, OnClickListener {
	private CenterLockHorizontalScrollview lvCateShow;
	private RelativeLayout rlCateFilm;
	private PullToRefreshViewPager pagerShow;
	private CateShowAdapter cateShowAdapter;
	private ShowTvAdapter showAdapter;
	private RelativeLayout rlDetailFilm, rlContentFilm, rlContentDetail;
	private ImageView imgFilmDetail, imgPlay;
	private TextView tvNameFilm, tvCountEpisode, tvActor, tvTypeFilm,
			tvCountryFilm, tvYearFilm, tvContentFilm;

	/**
	 * Page size for every show request, whether it is the first page or a page loaded by pulling.
	 */
	private int pageCountDefault = 24;
	/**
	 * While true, the next successful page triggers a detail request for its first show; category
	 * selection sets it back to true.
	 */
	private Boolean isFirstDetail = true;
	/**
	 * True between onResume and onStop; setWaiting sends no request while it is false.
	 */
	private Boolean isRun = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.show_tv_layout, container, false);

		// initField must run before initData because initData uses the views it finds and sizes.
		initField(view);
		initData();

		return view;
	}

	private void initData() {
		pagerShow.setOnRefreshListener(this);
		// Only a pull from the end fires onRefresh, which is how later pages are loaded.
		pagerShow.setMode(Mode.PULL_FROM_END);

		// A non-empty cached category list means the screen is being rebuilt, so it is restored
		// from cached data and the activity's saved indexes without reloading categories.
		if (ObdeLorControllerLib.getInstance().getListCateShow().size() > 0) {
			cateShowAdapter = new CateShowAdapter(getActivity(),
					ObdeLorControllerLib.getInstance().getListCateShow(),
					((CustomFragmentActivity) getActivity()).indexCateShow,
					onClickInterface);
			lvCateShow.setAdapter(getActivity(), cateShowAdapter);
			Handler scrollHandle = new Handler();
			// Centering is posted 50 ms later instead of running now, so it happens after the
			// newly set adapter's items have been added to the strip.
			scrollHandle.postDelayed(new Runnable() {

				@Override
				public void run() {
					getCenter();
				}

			}, 50);

			showAdapter = new ShowTvAdapter(
					ObdeLorControllerLib.getInstance().getListShow(),
					getActivity());
			getViewPager().setAdapter(showAdapter);
			getViewPager().setCurrentItem(
					((CustomFragmentActivity) getActivity()).currentPagerShow);

			// setDataDetail reads the cached detail model; if it throws, the catch asks the server
			// for detail on the show at the activity's indexSelectionShow.
			try {
				imgPlay.setVisibility(ViewGroup.VISIBLE);
				setDataDetail();
			} catch (Exception e) {
				getShowDetail(ObdeLorControllerLib
						.getInstance()
						.getListShow()
						.get(((CustomFragmentActivity) getActivity()).indexSelectionShow)
						.getId());
			}
		} else {
			// With no cached categories, the MD_GET_CATE_SHOW broadcast handled below builds the
			// strip and requests the first page.
			ObdeLorControllerLib.getInstance().callGetCateShow(getActivity(),
					new JSONObject(), true);
		}
	}

	/**
	 * The pull-to-refresh wrapper holds the real ViewPager; adapters and the current item are
	 * always set on this inner view.
	 */
	private ViewPager getViewPager() {
		return pagerShow.getRefreshableView();
	}

	private void getCenter() {
		lvCateShow.setCenter(((CustomFragmentActivity) getActivity()).indexCateShow);
	}

	private void initField(View view) {
		lvCateShow = (CenterLockHorizontalScrollview) view
				.findViewById(R.id.lvCateFilm);
		pagerShow = (PullToRefreshViewPager) view.findViewById(R.id.pagerFilm);
		rlCateFilm = (RelativeLayout) view.findViewById(R.id.rlCateFilm);
		rlDetailFilm = (RelativeLayout) view.findViewById(R.id.rlDetailFilm);
		rlContentFilm = (RelativeLayout) view.findViewById(R.id.rlContentFilm);
		rlContentDetail = (RelativeLayout) view
				.findViewById(R.id.rlContentDetail);
		imgFilmDetail = (ImageView) view.findViewById(R.id.imgFilmDetail);
		imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
		tvNameFilm = (TextView) view.findViewById(R.id.tvNameFilm);
		tvCountEpisode = (TextView) view.findViewById(R.id.tvCountEpisode);
		tvActor = (TextView) view.findViewById(R.id.tvActor);
		tvTypeFilm = (TextView) view.findViewById(R.id.tvTypeFilm);
		tvCountryFilm = (TextView) view.findViewById(R.id.tvCountryFilm);
		tvYearFilm = (TextView) view.findViewById(R.id.tvYearFilm);
		tvContentFilm = (TextView) view.findViewById(R.id.tvContentFilm);

		((CustomFragmentActivity) getActivity()).tvTitle
				.setText(getString(R.string.title_show));

		initLayout();
	}

	private void initLayout() {
		ViewGroup.LayoutParams paramRlcontent = rlContentFilm
				.getLayoutParams();
		// Sized from the activity's pixel width: a width of 1280 gives 1280 / 1.4 = 914 after int
		// truncation, the same width the category strip gets below.
		paramRlcontent.width = (int) (((CustomFragmentActivity) getActivity()).width / 1.4);
		paramRlcontent.height = ViewGroup.LayoutParams.MATCH_PARENT;
		rlContentFilm.setLayoutParams(paramRlcontent);

		ViewGroup.LayoutParams paramRlCateFilm = rlCateFilm.getLayoutParams();
		paramRlCateFilm.width = (int) (((CustomFragmentActivity) getActivity()).width / 1.4);
		// A height of 720 gives 720 / 16 = 45 pixels for the strip.
		paramRlCateFilm.height = ((CustomFragmentActivity) getActivity()).height / 16;
		rlCateFilm.setLayoutParams(paramRlCateFilm);

		ViewGroup.LayoutParams parampagerShow = pagerShow.getLayoutParams();
		parampagerShow.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		parampagerShow.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		pagerShow.setLayoutParams(parampagerShow);

		ViewGroup.LayoutParams paramRlDetailFilm = rlDetailFilm
				.getLayoutParams();
		// A width of 1280 gives 1280 / 4.57 = 280 pixels for the detail column.
		paramRlDetailFilm.width = (int) (((CustomFragmentActivity) getActivity()).width / 4.57);
		paramRlDetailFilm.height = ViewGroup.LayoutParams.MATCH_PARENT;
		rlDetailFilm.setLayoutParams(paramRlDetailFilm);

		ViewGroup.LayoutParams paramImgFilmDetail = imgFilmDetail
				.getLayoutParams();
		// With a 1280 x 720 activity the banner is 1280 / 5.89 = 217 by 720 / 5.93 = 121 pixels.
		paramImgFilmDetail.width = (int) (((CustomFragmentActivity) getActivity()).width / 5.89);
		paramImgFilmDetail.height = (int) (((CustomFragmentActivity) getActivity()).height / 5.93);
		imgFilmDetail.setLayoutParams(paramImgFilmDetail);

		ViewGroup.LayoutParams paramRlContentDetail = rlContentDetail
				.getLayoutParams();
		paramRlContentDetail.width = (int) (((CustomFragmentActivity) getActivity()).width / 5.89);
		paramRlContentDetail.height = ViewGroup.LayoutParams.MATCH_PARENT;
		rlContentDetail.setLayoutParams(paramRlContentDetail);

		// The single-argument setTextSize takes scaled pixels, so these sizes follow the user's
		// font scale.
		tvNameFilm.setTextSize(30);
		tvActor.setTextSize(20);
		tvCountEpisode.setTextSize(20);
		tvCountryFilm.setTextSize(20);
		tvTypeFilm.setTextSize(20);
		tvYearFilm.setTextSize(20);
		tvContentFilm.setTextSize(20);
	}

	/**
	 * Each label and value goes through Html.fromHtml, so the bold prefix renders and any markup
	 * in the server text is interpreted rather than shown raw.
	 */
	private void setDataDetail() {
		FilmDetailModel filmDetail = ObdeLorControllerLib.getInstance().getFilmDetailModel();

		((CustomFragmentActivity) getActivity()).imageLoader.displayImage(
				filmDetail.getBannerImage(), imgFilmDetail,
				((CustomFragmentActivity) getActivity()).options);
		// The banner gets its click listener only here, once detail is on screen, so onClick reads
		// a detail model that has already been displayed.
		imgFilmDetail.setOnClickListener(this);
		tvCountEpisode.setText(Html.fromHtml("<b>Số tập: </b>"
				+ filmDetail.getTotalEpisode() + " tập"));
		tvActor.setText(Html.fromHtml("<b>Diễn viên: </b>"
				+ filmDetail.getActor()));
		tvTypeFilm.setText(Html.fromHtml("<b>Thể loại: </b>"
				+ filmDetail.getCategory()));
		tvCountryFilm.setText(Html.fromHtml("<b>Quốc gia: </b>"
				+ filmDetail.getCountry()));
		tvYearFilm.setText(Html.fromHtml("<b>Năm phát hành: </b>"
				+ filmDetail.getPublishYear()));
		tvNameFilm.setText(Html.fromHtml(filmDetail.getName()));
		tvContentFilm.setText(Html.fromHtml("<b>Nội dung: </b>"
				+ filmDetail.getIntroText()));
	}

	/**
	 * Each branch checks the boolean "is_success" extra and then reads its results from the
	 * singleton, not from the intent.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(
					ObdeLorControllerLib.MD_GET_CATE_SHOW)) {
				// Ends any pull-to-refresh spinner still showing.
				pagerShow.onRefreshComplete();
				// On success the first category becomes current: its id is stored on the activity,
				// the strip is rebuilt with position 0 highlighted and centered, and that
				// category's first page is requested from index 0.
				if (intent.getExtras().getBoolean("is_success")) {
					((CustomFragmentActivity) getActivity()).idCateShow = ObdeLorControllerLib
							.getInstance().getListCateShow().get(0).getId();
					cateShowAdapter = new CateShowAdapter(getActivity(),
							ObdeLorControllerLib.getInstance()
									.getListCateShow(), 0, onClickInterface);
					lvCateShow.setAdapter(getActivity(), cateShowAdapter);
					Handler scrollHandle = new Handler();
					scrollHandle.postDelayed(new Runnable() {

						@Override
						public void run() {
							lvCateShow.setCenter(0);
						}

					}, 50);
					getShowTv(0, pageCountDefault, true,
							((CustomFragmentActivity) getActivity()).idCateShow);
				} else {
					Utilities.showDialogNoBack(getActivity(),
							ObdeLorControllerLib.getInstance().getMessage())
							.show();
				}
			}
			if (intent.getAction().equalsIgnoreCase(
					ObdeLorControllerLib.MD_GET_SHOW_TV)) {
				// The adapter is rebuilt from the whole cached list, the pager jumps to
				// indexPagerShow, and indexPagerShow then takes the new count. Example: after a
				// first page of 24 the pager shows item 0 and indexPagerShow becomes 24; if the
				// list then holds 48, the pager jumps to item 24 and indexPagerShow becomes 48.
				if (intent.getExtras().getBoolean("is_success")) {
					showAdapter = new ShowTvAdapter(ObdeLorControllerLib
							.getInstance().getListShow(), getActivity());
					getViewPager().setAdapter(showAdapter);
					getViewPager()
							.setCurrentItem(
									((CustomFragmentActivity) getActivity()).indexPagerShow);
					((CustomFragmentActivity) getActivity()).indexPagerShow = showAdapter
							.getCount();
					// Only the first page after loading or a category change fetches detail, and
					// only for show 0.
					if (isFirstDetail) {
						getShowDetail(ObdeLorControllerLib.getInstance()
								.getListShow().get(0).getId());
						isFirstDetail = false;
					}
					pagerShow.setVisibility(ViewGroup.VISIBLE);
					pagerShow.setMode(Mode.PULL_FROM_END);
				} else {
					// On failure with shows already on screen, the pager stays and pulling is
					// turned off so no further page is requested; with no shows the pager is
					// hidden.
					if (ObdeLorControllerLib.getInstance().getListShow()
							.size() > 0) {
						Toast.makeText(
								getActivity(),
								ObdeLorControllerLib.getInstance()
										.getMessage(), Toast.LENGTH_SHORT)
								.show();
						pagerShow.setMode(Mode.DISABLED);
					} else {
						Toast.makeText(
								getActivity(),
								ObdeLorControllerLib.getInstance()
										.getMessage(), Toast.LENGTH_SHORT)
								.show();
						pagerShow.setVisibility(ViewGroup.GONE);
					}
				}
			}

			if (intent.getAction().equalsIgnoreCase(
					ObdeLorControllerLib.MD_GET_MOVIES_DETAIL)) {
				// Success shows the play icon and fills the panel from the singleton; failure
				// opens a dialog with a fixed message.
				if (intent.getExtras().getBoolean("is_success")) {
					imgPlay.setVisibility(imgPlay.VISIBLE);
					setDataDetail();
				} else {
					Utilities.showDialogNoBack(getActivity(),
							"Không có chi tiết cho phim này").show();
				}
			}
		}

	};

	/**
	 * Called by the category adapter with the tapped position.
	 */
	OnclickInterface onClickInterface = new OnclickInterface() {

		public void onClickInterface(final int pos) {
			cateShowAdapter = new CateShowAdapter(getActivity(),
					ObdeLorControllerLib.getInstance().getListCateShow(),
					pos, onClickInterface);
			lvCateShow.setAdapter(getActivity(), cateShowAdapter);

			Handler scrollHandle = new Handler();
			scrollHandle.postDelayed(new Runnable() {

				@Override
				public void run() {
					lvCateShow.setCenter(pos);
				}

			}, 50);
			// Clearing the list and setting indexPagerShow to 0 makes the new category start from
			// an empty pager, and isFirstDetail set below makes its first page fetch detail for
			// show 0.
			ObdeLorControllerLib.getInstance().setListShow(
					new ArrayList<ShowTvModel>());
			((CustomFragmentActivity) getActivity()).indexPagerShow = 0;
			((CustomFragmentActivity) getActivity()).indexCateShow = pos;
			isFirstDetail = true;
			((CustomFragmentActivity) getActivity()).idCateShow = ObdeLorControllerLib
					.getInstance().getListCateShow().get(pos).getId();
			getShowTv(0, pageCountDefault, true,
					((CustomFragmentActivity) getActivity()).idCateShow);

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		isRun = true;
		// Three filters point to the same receiver; onReceive tells the actions apart by checking
		// the intent's action in turn.
		IntentFilter intentGetCateShow = new IntentFilter(
				ObdeLorControllerLib.MD_GET_CATE_SHOW);
		getActivity().registerReceiver(receiver, intentGetCateShow);

		IntentFilter intentGetShow = new IntentFilter(
				ObdeLorControllerLib.MD_GET_SHOW_TV);
		getActivity().registerReceiver(receiver, intentGetShow);

		IntentFilter intentGetShowDetail = new IntentFilter(
				ObdeLorControllerLib.MD_GET_MOVIES_DETAIL);
		getActivity().registerReceiver(receiver, intentGetShowDetail);
	}

	@Override
	public void onPause() {
		super.onPause();
		// unregisterReceiver throws if the receiver is not registered; the exception is only
		// logged, and onDestroy repeats the same call.
		try {
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the paging request from startIndex, pageCount and category_id; a JSONException from
	 * put is only logged and the request is still sent, with the answer arriving as
	 * MD_GET_SHOW_TV.
	 */
	public void getShowTv(int startIndex, int pageCount,
			Boolean isShowProgressBar, String idCategory) {
		JSONObject jsonObjSend = new JSONObject();
		try {
			jsonObjSend.put("startIndex", startIndex);
			jsonObjSend.put("pageCount", pageCount);
			jsonObjSend.put("category_id", idCategory);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ObdeLorControllerLib.getInstance().callGetShowTv(getActivity(),
				jsonObjSend, true);
	}

	/**
	 * The answer arrives as the MD_GET_MOVIES_DETAIL broadcast, which fills the detail panel.
	 */
	public void getShowDetail(String idMovies) {
		JSONObject jsonObjSend = new JSONObject();
		try {
			jsonObjSend.put("show_id", idMovies);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ObdeLorControllerLib.getInstance().callGetShowDetail(getActivity(),
				jsonObjSend, true);
	}

	@Override
	public void onStop() {
		// isRun is cleared before the superclass call, so setWaiting sends no request from here
		// on.
		isRun = false;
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
	 * Re-requests detail for the show at the activity's indexSelectionShow, but only while the
	 * fragment is started.
	 */
	@Override
	public void setWaiting() {
		if (isRun) {
			getShowDetail(ObdeLorControllerLib
					.getInstance()
					.getListShow()
					.get(((CustomFragmentActivity) getActivity()).indexSelectionShow)
					.getId());
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
		// More shows are fetched only when the current item is the last one loaded. Example: with
		// 24 loaded, item 23 gives 23 + 1 >= 24 and a request from index 24, but item 10 requests
		// nothing.
		if (getViewPager().getCurrentItem() + 1 >= ((CustomFragmentActivity) getActivity()).indexPagerShow) {
			getShowTv(ObdeLorControllerLib.getInstance().getListShow()
					.size(), pageCountDefault, true,
					((CustomFragmentActivity) getActivity()).idCateShow);
		}
		// The spinner is closed at once; the new page replaces the adapter later, when its
		// broadcast arrives.
		pagerShow.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		// currentPagerShow is saved first so initData can restore the pager position on return.
		// Checks run in order: any episodes mean fragment 7, permission "3" means a server check,
		// and anything else stores the play link and opens fragment 4.
		if (v == imgFilmDetail) {
			((CustomFragmentActivity) getActivity()).currentPagerShow = getViewPager()
					.getCurrentItem();
			if (ObdeLorControllerLib.getInstance().getFilmDetailModel()
					.getListEpisode().size() > 0) {
				((CustomFragmentActivity) getActivity()).replaceFragment(7);
			} else if (ObdeLorControllerLib.getInstance()
					.getFilmDetailModel().getPermission()
					.equalsIgnoreCase("3")) {
				checkObjType(
						ObdeLorControllerLib.getInstance().getUserModel()
								.getUser_id(),
						ObdeLorControllerLib.getInstance().getFilmDetailModel()
								.getId(),
						ObdeLorControllerLib.getInstance().getFilmDetailModel()
								.getObjType());
			} else {
				Utilities.getGlobalVariable(getActivity()).linkVideo = ObdeLorControllerLib
						.getInstance().getFilmDetailModel().getLinkPlay();
				((CustomFragmentActivity) getActivity()).replaceFragment(4);
			}
		}
	}
	
	/**
	 * Sends uid, obj_id and obj_type as a form field "request=" holding the JSON text; the answer
	 * goes to getCheckServerCallBack.
	 */
	private void checkObjType(String uId, String objId, String objType) {
		JSONObject jsonObjSend = new JSONObject();
		try {
			jsonObjSend.put("uid", uId);
			jsonObjSend.put("obj_id", objId);
			jsonObjSend.put("obj_type", objType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new JSONMethod(getActivity(), "request=" + jsonObjSend.toString(),
				"https://api.tvservice.example/payment/check", getCheckServerCallBack, true);
	}
	
	JSONCallBack getCheckServerCallBack = new JSONCallBack() {
		
		@Override
		public void callResult(Activity activity, String result, long time) {
			// Starts empty so a dialog can still open if parsing fails before the server's message
			// is read.
			String message = "";
			
			try {
				JSONObject resultJson = new JSONObject(result);
				message = Utilities.getDataString(resultJson, "message");
				if (result != null) {
					// status "1" means the user may play this object
					if (Utilities.getDataString(resultJson, "status").equalsIgnoreCase("1")) {
						Utilities.getGlobalVariable(getActivity()).linkVideo = ObdeLorControllerLib
								.getInstance().getFilmDetailModel().getLinkPlay();
						((CustomFragmentActivity) getActivity())
								.replaceFragment(4);
					} else {
						// Any other status shows the server's message with the payment options.
						showDialogPeyment(activity, message);
					}
				} else {
					showDialogPeyment(activity, message);
				}
			} catch (Exception e) {
				// Any exception while parsing or switching fragments also opens the dialog, with
				// the message if it was read and empty if not.
				showDialogPeyment(activity, message);
			}
			
		}
	};
	
	/**
	 * Builds and shows a dialog that back and outside touches cannot close: "Ok" only dismisses
	 * it, and the negative button asks the host activity for payment info. The dialog is returned
	 * already shown.
	 */
	private AlertDialog showDialogPeyment(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(message).setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.setNegativeButton("Xem thông tin", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							((CustomFragmentActivity) getActivity()).getPaymentInfo();
						} catch (Exception e) {
							((CustomFragmentActivity) getActivity()).getPaymentInfo();
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
		return alert;
	}
}
