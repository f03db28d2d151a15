/*
 * Drives a screen with a three-entry category strip, a pull-to-load pager of films and a detail
 * panel for the selected film. Category clicks and pulls at the end of the pager call
 * getNewestMovie, which picks one of three controller requests by the typeFilm string kept in the
 * global variables. The controller holds the shared film list, and the receiver rebuilds the pager
 * adapter from that list whenever a newest-movies broadcast reports success. The first successful
 * load of a category also calls getMovieDetail, and a successful detail broadcast fills the panel
 * through setDataDetail. The receiver is registered in onResume and unregistered in onPause or
 * onDestroy, so broadcasts sent while the fragment is paused are not handled here.
 */
package com.obdelor.videofilm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obdelor.adapter.CateFilmAdapter;
import com.obdelor.adapter.FilmNewestAdapter;
import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.libs.HorizontalListView;
import com.obdelor.libs.PullToRefreshViewPager;
import com.obdelor.libs.Utilities;
import com.obdelor.libs.onMethodWaiting;
import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.FilmDetailModel;
import com.obdelor.model.FilmNewestModel;
import com.obdelor.service.JSONCallBack;
import com.obdelor.service.JSONMethod;
import com.calverex.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a horizontal category list, a pageable pager of films and a detail panel for one film.
 * Film lists and details live in the ObdeLorControllerLib singleton, and request results arrive
 * through broadcasts handled by the receiver below.
 */
public class FilmCateFragment extends Fragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ViewPager>,onMethodWaiting, View.OnClickListener
{
	private HorizontalListView lvCateFilm;
	private PullToRefreshViewPager pagerFilm;
	private RelativeLayout rlCateFilm;
	private RelativeLayout rlContentFilm;
	private RelativeLayout rlDetailFilm;
	private RelativeLayout rlContentDetail;
	private ImageView imgFilmDetail;
	private ImageView imgPlay;
	private TextView tvNameFilm;
	private TextView tvCountEpisode;
	private TextView tvActor;
	private TextView tvTypeFilm;
	private TextView tvCountryFilm;
	private TextView tvYearFilm;
	private TextView tvContentFilm;
	private CateFilmAdapter cateFilmAdapter;
	private ArrayList<String> listCate;
	private FilmNewestAdapter filmAdapter;
	/**
	 * Page size sent as pageCount; onRefresh asks for the next page starting at the current list
	 * size, so with 20 per page the second request uses startIndex 20.
	 */
	private int pageCountDefault = 20;
	/**
	 * True until a detail has been requested after a category load; onItemClick sets it back so
	 * each new category shows its first film's detail once.
	 */
	private Boolean isFirstDetail = true;
	/**
	 * Set in onResume and cleared in onStop; setWaiting only sends a detail request while it is
	 * true.
	 */
	private Boolean isRun = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.hot_movies_layout, container, false);
		// initField must run before initData, because initData wires listeners and adapters onto
		// the views it looks up.
		initField(view);
		initData();
		return view;
	}

	private void initData()
	{
		// The three labels sit at positions 0, 1 and 2, which onItemClick turns into the typeFilm
		// strings.
		listCate = new ArrayList<String>();
		listCate.add(getString(R.string.movie_newest_uppercase));
		listCate.add(getString(R.string.movie_bundle_uppercase));
		listCate.add(getString(R.string.movie_single_uppercase));
		lvCateFilm.setOnItemClickListener(this);
		pagerFilm.setOnRefreshListener(this);
		// Only a pull past the last page fires onRefresh, so it works as load-more rather than
		// reload.
		pagerFilm.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The adapter receives the category index stored in the activity, so the entry chosen
		// earlier is passed back in when the view is rebuilt.
		cateFilmAdapter = new CateFilmAdapter(getActivity(), listCate,((CustomFragmentActivity) getActivity()).indexCateFilm);
		lvCateFilm.setAdapter(cateFilmAdapter);
		// An empty shared list means nothing is held, so the first page of the current type is
		// fetched from index 0 with a progress bar; otherwise the held list is shown again at the
		// page stored in currentPagerFilm without requesting the list.
		if(ObdeLorControllerLib.getInstance().getListFilmNewest().size() <= 0)
		getNewestMovie(0, pageCountDefault, true,Utilities.getGlobalVariable(getActivity()).typeFilm);
		else
		{
			filmAdapter = new FilmNewestAdapter(ObdeLorControllerLib.getInstance().getListFilmNewest(), getActivity());
			getViewPager().setAdapter(filmAdapter);
			getViewPager().setCurrentItem(((CustomFragmentActivity) getActivity()).currentPagerFilm);
			try
			{
				imgPlay.setVisibility(View.VISIBLE);
				setDataDetail();
			} catch (Exception e)
			{
				// no cached detail available, load it for the selected film
				getMovieDetail(ObdeLorControllerLib.getInstance().getListFilmNewest().get(((CustomFragmentActivity) getActivity()).indexSelectionFilm).getId());
			}
		}
	}

	/**
	 * Builds the paging body {startIndex, pageCount} and sends it through the controller call
	 * whose type string matches typeClick, compared case-insensitively; a string matching none of
	 * the three sends nothing.
	 */
	public void getNewestMovie(int startIndex, int pageCount, Boolean isShowProgressBar, String typeClick)
	{
		JSONObject jsonObjSend = new JSONObject();
		try
		{
			jsonObjSend.put("startIndex", startIndex);
			jsonObjSend.put("pageCount", pageCount);
		} catch (JSONException e)
		{
			// A failed put is only logged; the request still goes out with whatever fields were
			// added.
			e.printStackTrace();
		}
		if(typeClick.equalsIgnoreCase("FILM_NEWEST_CLICK"))
		ObdeLorControllerLib.getInstance().callGetNewestMovies(getActivity(),jsonObjSend, isShowProgressBar);
		else if(typeClick.equalsIgnoreCase("FILM_BULDLE_CLICK"))
		ObdeLorControllerLib.getInstance().callGetBundleMovies(getActivity(),jsonObjSend, isShowProgressBar);
		else if(typeClick.equalsIgnoreCase("FILM_SINGLE_CLICK"))
		ObdeLorControllerLib.getInstance().callGetSingleMovies(getActivity(),jsonObjSend, isShowProgressBar);
	}
	/**
	 * Looks up every view in the inflated layout, sets the activity's title text, then sizes the
	 * panels through initLayout.
	 */
	private void initField(View view)
	{
		lvCateFilm = (HorizontalListView) view.findViewById(R.id.lvCateFilm);
		pagerFilm = (PullToRefreshViewPager) view.findViewById(R.id.pagerFilm);
		rlCateFilm = (RelativeLayout) view.findViewById(R.id.rlCateFilm);
		rlDetailFilm = (RelativeLayout) view.findViewById(R.id.rlDetailFilm);

		rlContentFilm = (RelativeLayout) view.findViewById(R.id.rlContentFilm);
		rlContentDetail = (RelativeLayout) view.findViewById(R.id.rlContentDetail);
		imgFilmDetail = (ImageView) view.findViewById(R.id.imgFilmDetail);
		imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
		tvNameFilm = (TextView) view.findViewById(R.id.tvNameFilm);
		tvCountEpisode = (TextView) view.findViewById(R.id.tvCountEpisode);
		tvActor = (TextView) view.findViewById(R.id.tvActor);
		tvTypeFilm = (TextView) view.findViewById(R.id.tvTypeFilm);
		tvCountryFilm = (TextView) view.findViewById(R.id.tvCountryFilm);
		tvYearFilm = (TextView) view.findViewById(R.id.tvYearFilm);
		tvContentFilm = (TextView) view.findViewById(R.id.tvContentFilm);
		((CustomFragmentActivity) getActivity()).tvTitle.setText(getString(R.string.title_video));
		initLayout();
	}

	/**
	 * Sizes panels as fractions of the width and height stored in the activity; for 1920x1080 the
	 * film area and category strip are 1238 px wide, the strip 67 px tall, the pager 675 px tall,
	 * the detail panel 564 px wide, the banner 452x253 and the text column 432 px wide, since the
	 * casts truncate.
	 */
	private void initLayout()
	{
		ViewGroup.LayoutParams paramRlcontent = rlContentFilm.getLayoutParams();
		paramRlcontent.width = (int) (((CustomFragmentActivity) getActivity()).width / 1.55);
		paramRlcontent.height = ViewGroup.LayoutParams.MATCH_PARENT;
		rlContentFilm.setLayoutParams(paramRlcontent);

		ViewGroup.LayoutParams paramRlCateFilm = rlCateFilm.getLayoutParams();
		paramRlCateFilm.width = (int) (((CustomFragmentActivity) getActivity()).width / 1.55);
		paramRlCateFilm.height = ((CustomFragmentActivity) getActivity()).height / 16;
		rlCateFilm.setLayoutParams(paramRlCateFilm);

		ViewGroup.LayoutParams paramPagerFilm = pagerFilm.getLayoutParams();
		paramPagerFilm.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		paramPagerFilm.height = (int) (((CustomFragmentActivity) getActivity()).height / 1.6);
		pagerFilm.setLayoutParams(paramPagerFilm);

		ViewGroup.LayoutParams paramRlDetailFilm = rlDetailFilm.getLayoutParams();
		paramRlDetailFilm.width = (int) (((CustomFragmentActivity) getActivity()).width / 3.4);
		paramRlDetailFilm.height = ViewGroup.LayoutParams.MATCH_PARENT;
		rlDetailFilm.setLayoutParams(paramRlDetailFilm);

		ViewGroup.LayoutParams paramImgFilmDetail = imgFilmDetail.getLayoutParams();
		paramImgFilmDetail.width = (int) (((CustomFragmentActivity) getActivity()).width / 4.24);
		paramImgFilmDetail.height = (int) (((CustomFragmentActivity) getActivity()).height / 4.26);
		imgFilmDetail.setLayoutParams(paramImgFilmDetail);

		ViewGroup.LayoutParams paramRlContentDetail = rlContentDetail.getLayoutParams();
		paramRlContentDetail.width = (int) (((CustomFragmentActivity) getActivity()).width / 4.44);
		paramRlContentDetail.height = ViewGroup.LayoutParams.MATCH_PARENT;
		rlContentDetail.setLayoutParams(paramRlContentDetail);

		// setTextSize with one argument uses scaled pixels, so these sizes also follow the user's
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
	 * Fills the detail panel from the controller's current detail model; labels are bold HTML and
	 * values are appended unescaped, so markup inside them is rendered too. initData catches
	 * anything thrown here and requests the detail instead.
	 */
	private void setDataDetail()
	{
		FilmDetailModel filmDetail = ObdeLorControllerLib.getInstance().getFilmDetailModel();
		((CustomFragmentActivity) getActivity()).imageLoader.displayImage(filmDetail.getBannerImage(), imgFilmDetail,((CustomFragmentActivity) getActivity()).options);
		// The banner becomes the play target only once detail data has been shown.
		imgFilmDetail.setOnClickListener(this);
		tvCountEpisode.setText(Html.fromHtml("<b>Số tập: </b>" + filmDetail.getTotalEpisode() + " tập"));
		tvActor.setText(Html.fromHtml("<b>Diễn viên: </b>" + filmDetail.getActor()));
		tvTypeFilm.setText(Html.fromHtml("<b>Thể loại: </b>" + filmDetail.getCategory()));
		tvCountryFilm.setText(Html.fromHtml("<b>Quốc gia: </b>" + filmDetail.getCountry()));
		tvYearFilm.setText(Html.fromHtml("<b>Năm phát hành: </b>" + filmDetail.getPublishYear()));
		tvNameFilm.setText(Html.fromHtml(filmDetail.getName()));
		tvContentFilm.setText(Html.fromHtml("<b>Nội dung: </b>" + filmDetail.getIntroText()));
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Each resume registers the receiver for both actions after isRun is set, so broadcasts of
		// either action reach onReceive.
		isRun = true;
		IntentFilter intentGetNewest = new IntentFilter(ObdeLorControllerLib.MD_GET_NEWEST_MOVIES);
		getActivity().registerReceiver(receiver, intentGetNewest);
		IntentFilter intentGetMoviesDetail = new IntentFilter(ObdeLorControllerLib.MD_GET_MOVIES_DETAIL);
		getActivity().registerReceiver(receiver, intentGetMoviesDetail);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// Unregistering also fails if the receiver is not registered; the exception is only
			// logged.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private ViewPager getViewPager()
	{
		// The pull-to-refresh wrapper holds the real ViewPager; adapters and the current item are
		// set on that inner view.
		return pagerFilm.getRefreshableView();
	}
	@Override
	public void onStop()
	{
		isRun = false;
		super.onStop();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// If onPause already removed the receiver, Android throws IllegalArgumentException
			// here, which is only logged.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3)
	{
		// A new adapter built with the clicked position redraws the strip with that entry
		// selected.
		lvCateFilm.setAdapter(new CateFilmAdapter(getActivity(), listCate, arg2));
		// Emptying the shared list drops the previous category's films, and resetting
		// indexPagerFilm to 0 makes the next response open the pager on its first item.
		ObdeLorControllerLib.getInstance().setListFilmNewest(new ArrayList<FilmNewestModel>());
		((CustomFragmentActivity) getActivity()).indexPagerFilm = 0;
		isFirstDetail = true;
		// Positions map 0 to FILM_NEWEST_CLICK, 1 to FILM_BULDLE_CLICK and 2 to FILM_SINGLE_CLICK;
		// any other position keeps the previous type.
		if(arg2 == 0)
			Utilities.getGlobalVariable(getActivity()).typeFilm = "FILM_NEWEST_CLICK";
		else if(arg2 == 1)
			Utilities.getGlobalVariable(getActivity()).typeFilm = "FILM_BULDLE_CLICK";
		else if(arg2 == 2)
			Utilities.getGlobalVariable(getActivity()).typeFilm = "FILM_SINGLE_CLICK";
		((CustomFragmentActivity) getActivity()).indexCateFilm = arg2;
		getNewestMovie(0, pageCountDefault, true,Utilities.getGlobalVariable(getActivity()).typeFilm);
	}

	/**
	 * indexPagerFilm holds the item count after the last load, say 20; on item 19 the test 19 + 1
	 * >= 20 passes and the next page is requested from startIndex 20, while on item 5 nothing is
	 * loaded.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ViewPager> refreshView)
	{
		// load the next page only when the last loaded item is shown
		if (getViewPager().getCurrentItem() + 1 >= ((CustomFragmentActivity) getActivity()).indexPagerFilm)
			getNewestMovie(ObdeLorControllerLib.getInstance().getListFilmNewest().size(),pageCountDefault, true,Utilities.getGlobalVariable(getActivity()).typeFilm);
		// The pull indicator is closed at once in both cases; a requested page is only shown once
		// its success broadcast reaches the receiver.
		pagerFilm.onRefreshComplete();
	}
	/**
	 * Each branch reads the is_success extra; a newest-movies success rebuilds the pager from the
	 * whole shared list and a detail success fills the panel, while a failure shows a dialog with
	 * the controller's message or a fixed text.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_GET_NEWEST_MOVIES))
			{
				if (intent.getExtras().getBoolean("is_success"))
				{
					filmAdapter = new FilmNewestAdapter(ObdeLorControllerLib.getInstance().getListFilmNewest(), getActivity());
					getViewPager().setAdapter(filmAdapter);
					// The pager moves to the old count before it is updated, landing on the first
					// item of the new page: with indexPagerFilm at 20, a second page making 40
					// items shows item 20 and stores 40.
					getViewPager().setCurrentItem(((CustomFragmentActivity) getActivity()).indexPagerFilm);
					((CustomFragmentActivity) getActivity()).indexPagerFilm = filmAdapter.getCount();
					// Only the first non-empty load after a category change requests a detail,
					// always for the film at index 0; later pages leave the panel unchanged.
					if(isFirstDetail && !ObdeLorControllerLib.getInstance().getListFilmNewest().isEmpty())
					{
					getMovieDetail(ObdeLorControllerLib.getInstance().getListFilmNewest().get(0).getId());
					isFirstDetail = false;
					}
				} else
				{
					Utilities.showDialogNoBack(getActivity(), ObdeLorControllerLib.getInstance().getMessage()).show();
				}
			}
			if (intent.getAction().equalsIgnoreCase(ObdeLorControllerLib.MD_GET_MOVIES_DETAIL))
			{
				if (intent.getExtras().getBoolean("is_success"))
				{
					imgPlay.setVisibility(View.VISIBLE);
					setDataDetail();
				} else
				{
					Utilities.showDialogNoBack(getActivity(), "Không có chi tiết cho phim này").show();
				}
			}
		}
	};
	/**
	 * Sends {movie_id} to the controller with a progress bar; no detail is returned to the caller.
	 */
	public void getMovieDetail(String idMovies)
	{
		JSONObject jsonObjSend = new JSONObject();
		try
		{
			jsonObjSend.put("movie_id", idMovies);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		ObdeLorControllerLib.getInstance().callGetMoviesDetail(getActivity(),jsonObjSend, true);
	}
	/**
	 * Callback of the onMethodWaiting interface; requests the detail for the film at the
	 * activity's indexSelectionFilm, which must lie inside the shared list, and only between
	 * onResume and onStop.
	 */
	@Override
	public void setWaiting()
	{
		if(isRun)
		getMovieDetail(ObdeLorControllerLib.getInstance().getListFilmNewest().get(((CustomFragmentActivity) getActivity()).indexSelectionFilm).getId());
	}

	@Override
	public void onClick(View v)
	{
		// currentPagerFilm is saved first so initData can reopen the pager on the same film later.
		// A detail with episodes goes to replaceFragment(7); without episodes, permission 3 goes
		// through checkObjType and anything else stores the play link before replaceFragment(4).
		if(v == imgFilmDetail)
		{
			((CustomFragmentActivity) getActivity()).currentPagerFilm = getViewPager().getCurrentItem();
			if(ObdeLorControllerLib.getInstance().getFilmDetailModel().getListEpisode().size() > 0)
			((CustomFragmentActivity) getActivity()).replaceFragment(7);
			else
			{
				// permission "3" needs a payment check before playing
				if(ObdeLorControllerLib.getInstance().getFilmDetailModel().getPermission().equalsIgnoreCase("3"))
					checkObjType(ObdeLorControllerLib.getInstance().getUserModel().getUser_id(), ObdeLorControllerLib.getInstance().getFilmDetailModel().getId(), ObdeLorControllerLib.getInstance().getFilmDetailModel().getObjType());
				else
				{
					Utilities.getGlobalVariable(getActivity()).linkVideo = ObdeLorControllerLib.getInstance().getFilmDetailModel().getLinkPlay();
					((CustomFragmentActivity) getActivity()).replaceFragment(4);
				}
			}
		}
		
	}
	/**
	 * Sends uid, obj_id and obj_type as a JSON string after a request= prefix, with a progress
	 * bar; getCheckServerCallBack receives the reply.
	 */
	private void checkObjType(String uId, String objId, String objType)
	{
		JSONObject jsonObjSend = new JSONObject();
		try
		{
			jsonObjSend.put("uid", uId);
			jsonObjSend.put("obj_id", objId);
			jsonObjSend.put("obj_type", objType);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		new JSONMethod(getActivity(), "request=" + jsonObjSend.toString(), "https://api.videoservice.example/payment/check", getCheckServerCallBack, true);
	}
	 /**
	  * Status "1" stores the play link and calls replaceFragment(4), the same path as a film with
	  * another permission. Any other status, or a reply that fails to parse, shows the payment
	  * dialog; message is read before status so the dialog carries the server's text, and it stays
	  * empty when parsing fails.
	  */
	 JSONCallBack getCheckServerCallBack = new JSONCallBack()
		{
			@Override
			public void callResult(Activity activity, String result, long time)
			{
				String message = "";
				try
				{
					JSONObject resultJson = new JSONObject(result);
					message = Utilities.getDataString(resultJson, "message");
					if(result != null)
					{
						if(Utilities.getDataString(resultJson, "status").equalsIgnoreCase("1"))
						{
							Utilities.getGlobalVariable(getActivity()).linkVideo = ObdeLorControllerLib.getInstance().getFilmDetailModel().getLinkPlay();
							((CustomFragmentActivity) getActivity()).replaceFragment(4);
						}
						else
							showDialogPeyment(activity, message);
					}
					else
						showDialogPeyment(activity, message);
				}
				catch(Exception e)
				{
					showDialogPeyment(activity, message);
				}
			}
		};
		/**
		 * Builds and shows a dialog that back and outside touches cannot cancel, so the user must
		 * pick Ok, which only closes it, or the second button, which asks the activity for payment
		 * info. The returned dialog is already showing.
		 */
		private AlertDialog showDialogPeyment(final Context context, String message)
		{
		
			final AlertDialog alert;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message).setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();
				}
			}).setNegativeButton("Xem thông tin", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					try
					{
						((CustomFragmentActivity)getActivity()).getPaymentInfo();
					}catch(Exception e)
					{
						((CustomFragmentActivity)getActivity()).getPaymentInfo();
					}
				}
			});
			
			alert = builder.create();
			alert.setCancelable(false);
			alert.setCanceledOnTouchOutside(false);
			alert.show();
			return alert;
		}
}
