/*
 * Drives the live-TV screen from the controller's cached lists and its broadcast replies. If
 * categories are already cached, it builds the category list and pager from the cache. Otherwise
 * it requests the categories. A category reply rebuilds the list, keeps the activity's selected
 * index in range and requests that category's channels. A channel reply replaces the pager adapter
 * or shows the controller's message. Tapping a category stores its id and index on the hosting
 * CustomFragmentActivity, empties the cached channel list and requests the channels for that
 * category.
 */
package com.obdelor.tvchannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obdelor.adapter.CateVodAdapter;
import com.obdelor.adapter.LiveTvAdapter;
import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.libs.HorizontalListView;
import com.obdelor.libs.Utilities;
import com.obdelor.libs.ViewPager3D;
import com.obdelor.main.CustomFragmentActivity;
import com.calverex.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows live-TV categories in a horizontal list and their channels in a 3D pager, refreshed by
 * broadcasts from ObdeLorControllerLib.
 */
public class LiveChannelTvFragment extends Fragment {
	private ViewPager3D pagerLive;
	private HorizontalListView lvCate;
	private CateVodAdapter cateAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.livetv_channel_layout, container,
				false);
		initField(view);
		initData();
		return view;
	}

	private void initField(View view) {
		pagerLive = (ViewPager3D) view.findViewById(R.id.pagerLive);
		lvCate = (HorizontalListView) view.findViewById(R.id.lvCateLive);
		((CustomFragmentActivity) getActivity()).tvTitle
				.setText(getString(R.string.title_live_tv));

	}

	private void initData() {
		((CustomFragmentActivity) getActivity()).registerMenu();
		((CustomFragmentActivity) getActivity()).img_livetv
				.setImageResource(R.drawable.tvchannel_hover);
		// Cached categories are reused together with the stored index instead of calling the
		// server; getListCatelive(false) then only attaches the click listener.
		if (ObdeLorControllerLib.getInstance().getListCateLive().size() > 0) {
			cateAdapter = new CateVodAdapter(ObdeLorControllerLib
					.getInstance().getListCateLive(),
					((CustomFragmentActivity) getActivity()).indexCateLive);
			lvCate.setAdapter(cateAdapter);
			pagerLive.setAdapter(new LiveTvAdapter(ObdeLorControllerLib
					.getInstance().getListLiveTv(), getActivity()));
			getListCatelive(false);
		} else {
			getListCatelive(true);
		}

	}

	public void getLive(String idCate, int index) {
		JSONObject jsonObjSend = new JSONObject();
		try {
			jsonObjSend.put("category_id", idCate);
			// Each request starts at position 0 with a pageCount of 200.
			jsonObjSend.put("startIndex", 0);
			jsonObjSend.put("pageCount", 200);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ObdeLorControllerLib.getInstance().callGetLiveTv(getActivity(),
				jsonObjSend, true);
	}

	/**
	 * When isLoad is true, categories are requested first. The click listener is attached in both
	 * cases, and it relies on cateAdapter, which is set either from the cache or when the category
	 * reply arrives.
	 */
	public void getListCatelive(Boolean isLoad) {
		if (isLoad) {
			ObdeLorControllerLib.getInstance().callGetCateLive(getActivity(),
					new JSONObject(), true);
		}
		lvCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				cateAdapter.setItemSelection(position);
				cateAdapter.notifyDataSetChanged();
				lvCate.setSelection(position);
				((CustomFragmentActivity) getActivity()).idCateLive = ObdeLorControllerLib
						.getInstance().getListCateLive().get(position)
						.getsIdCate();
				((CustomFragmentActivity) getActivity()).indexCateLive = position;

				ObdeLorControllerLib.getInstance().setListLiveTv(
						new ArrayList<>());

				getLive(ObdeLorControllerLib.getInstance().getListCateLive()
						.get(position).getsIdCate(), 0);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentGetCateLive = new IntentFilter(
				ObdeLorControllerLib.MD_LIST_CATEGORY_LIVE);
		// One receiver is registered for both actions; onReceive tells them apart by comparing the
		// action without regard to case.
		getActivity().registerReceiver(receiver, intentGetCateLive);

		IntentFilter intentGetLive = new IntentFilter(
				ObdeLorControllerLib.MD_GET_LIVE_TV);
		getActivity().registerReceiver(receiver, intentGetLive);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// The receiver is unregistered in onPause and again in onDestroy. By onDestroy it is
			// usually no longer registered, so Android throws there, and that exception is caught.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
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

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(
					ObdeLorControllerLib.MD_LIST_CATEGORY_LIVE)) {

				// A stored indexCateLive past the new category list falls back to the first one.
				if (intent.getExtras().getBoolean("is_success") && !ObdeLorControllerLib.getInstance().getListCateLive().isEmpty()) {
					if (((CustomFragmentActivity) getActivity()).indexCateLive >= ObdeLorControllerLib.getInstance().getListCateLive().size())
						((CustomFragmentActivity) getActivity()).indexCateLive = 0;

					cateAdapter = new CateVodAdapter(ObdeLorControllerLib
							.getInstance().getListCateLive(),
							((CustomFragmentActivity) getActivity()).indexCateLive);
					lvCate.setAdapter(cateAdapter);
					((CustomFragmentActivity) getActivity()).idCateLive = ObdeLorControllerLib
							.getInstance()
							.getListCateLive()
							.get(((CustomFragmentActivity) getActivity()).indexCateLive)
							.getsIdCate();
					// The selected category's channels are requested as soon as the categories
					// arrive, so the pager fills without a tap.
					getLive(
							ObdeLorControllerLib
									.getInstance()
									.getListCateLive()
									.get(((CustomFragmentActivity) getActivity()).indexCateLive)
									.getsIdCate(), 0);
				}
			}
			if (intent.getAction().equalsIgnoreCase(
					ObdeLorControllerLib.MD_GET_LIVE_TV)) {

				// On failure the pager keeps its current adapter, and a dialog shows the
				// controller's message instead.
				if (intent.getExtras().getBoolean("is_success")) {
					pagerLive
							.setAdapter(new LiveTvAdapter(
									ObdeLorControllerLib.getInstance()
											.getListLiveTv(), getActivity()));
				} else {
					Utilities
							.showDialogNoBack(
									getActivity(),
									ObdeLorControllerLib.getInstance()
											.getMessage()).show();
				}
			}

		}
	};
}
