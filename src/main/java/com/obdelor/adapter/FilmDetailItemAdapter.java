/*
 * Renders one page of episode tiles, as a window [fromIndex, toIndex) over a shared episode list,
 * and starts playback when a tile is tapped. When the permission string is not "3", a tap stores
 * the episode's play link in the global variables and switches the CustomFragmentActivity to
 * fragment 4. When it is "3", the tap first posts the user id, film id and object type to a
 * payment-check service. The reply arrives in getCheckServerCallBack, which reads localPos and
 * either plays that episode or shows a dialog that offers payment information.
 */
package com.obdelor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.libs.Utilities;
import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.FilmDetailModel;
import com.obdelor.service.JSONCallBack;
import com.obdelor.service.JSONMethod;
import com.calverex.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FilmDetailItemAdapter extends BaseAdapter {
	
	private ArrayList<FilmDetailModel.EpisodeModel> listEpsode;
	private Activity activity;
	private String permisssion;
	
	/**
	 * Window bounds into listEpsode, with fromIndex inclusive and toIndex exclusive, as
	 * FilmDetailAdapter computes them.
	 */
	private int fromIndex = 0;
	private int toIndex = 0;
	/**
	 * Absolute list index of the episode last tapped under permission "3". The callback reads it
	 * when the reply arrives, so it reflects the most recent such tap at that moment.
	 */
	private int localPos = 0;
	
	public FilmDetailItemAdapter(ArrayList<FilmDetailModel.EpisodeModel> _listEpsode, Activity _activity, int _fromIndex, int _toIndex, String _permisssion) {
		listEpsode = _listEpsode;
		activity = _activity;
		fromIndex = _fromIndex;
		toIndex = _toIndex;
		permisssion = _permisssion;
	}
	
	
	@Override
	public int getCount() {
		// Grid positions are local to the window. For example, from 20 to 23 gives 3 tiles, and
		// positions 0..2 map to list indices 20..22.
		return toIndex - fromIndex;
	}

	@Override
	public Object getItem(int position) {
		// Returns the episode id at the absolute index fromIndex + position.
		return listEpsode.get(fromIndex + position).getId();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row stores its views in a holder set as the tag, and a recycled row fetches them
		// back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_page_film_newest_layout, null);

			holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_item);
			holder.tvNameFilm = (TextView) convertView.findViewById(R.id.text_title);
			holder.layout_image = (RelativeLayout) convertView.findViewById(R.id.lnImage);
			holder.layout_movie = (RelativeLayout) convertView.findViewById(R.id.layout_movie);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Sizes are reapplied on every call, including for recycled rows. They are taken from the
		// activity's width and height so the tiles match the column width FilmDetailAdapter sets.
		ViewGroup.LayoutParams paramLayout_image = holder.layout_image.getLayoutParams();
		paramLayout_image.width =  (int) (((CustomFragmentActivity)activity).width / 6.66 );
		paramLayout_image.height =  (int) (((CustomFragmentActivity)activity).height / 6.7);
		holder.layout_image.setLayoutParams(paramLayout_image);
		
		
		ViewGroup.LayoutParams paramLayout_movie = holder.layout_movie.getLayoutParams();
		paramLayout_movie.width =  (int) (((CustomFragmentActivity)activity).width / 6.66 );
		paramLayout_movie.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.layout_movie.setLayoutParams(paramLayout_movie);
		
		((CustomFragmentActivity) activity).imageLoader.displayImage(listEpsode.get(fromIndex + position).getImage(), holder.imgIcon, ((CustomFragmentActivity) activity).options);
		// The number is the 1-based absolute index. The fourth tile on the third page (fromIndex
		// 20, position 3) shows 24.
		holder.tvNameFilm.setText("T\u1eadp "+ (fromIndex + position + 1));
		// Marking the title as selected lets marquee ellipsizing scroll, if the layout enables it.
		holder.tvNameFilm.setSelected(true);
		
		holder.layout_movie.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Permission "3" goes through the server check, and any other value plays
				// immediately. A null permission throws here.
				if (permisssion.equalsIgnoreCase("3")) {
					// Saved before the request because the callback receives only the response
					// text, not the tapped position.
					localPos = fromIndex + position;
					checkObjType(ObdeLorControllerLib.getInstance().getUserModel().getUser_id(), 
								ObdeLorControllerLib.getInstance().getFilmDetailModel().getId(), 
								ObdeLorControllerLib.getInstance().getFilmDetailModel().getObjType());
				}else {
					
					Utilities.getGlobalVariable(activity).linkVideo = listEpsode.get(fromIndex + position).getLinkPlay();
					((CustomFragmentActivity) activity).replaceFragment(4);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * The activity argument supplied with the result shadows the field. That argument is the one
	 * used for the global variable, the fragment switch and the dialog.
	 */
	JSONCallBack getCheckServerCallBack = new JSONCallBack() {
		
		@Override
		public void callResult(Activity activity, String result, long time) {
			String message = "";
			try {
				// A response that is not valid JSON throws here and goes to the catch, which shows
				// the dialog with an empty message.
				JSONObject resultJson = new JSONObject(result);
				message = Utilities.getDataString(resultJson, "message");
				
				if (result != null) {
					// Only status "1" allows playback. Any other status shows the server's message
					// in the dialog.
					if(Utilities.getDataString(resultJson, "status").equalsIgnoreCase("1"))	{
						Utilities.getGlobalVariable(activity).linkVideo = listEpsode.get(localPos).getLinkPlay();
						((CustomFragmentActivity) activity).replaceFragment(4);
					} else{
						showDialogPeyment(activity, message);
					} 
				}else {
					showDialogPeyment(activity, message);
				}
				
			} catch (Exception e) {
				showDialogPeyment(activity, message);
			}
			
		}
	};
	/**
	 * Builds a JSON object with keys uid, obj_id and obj_type and sends it to the check service.
	 * The service's reply is handled by getCheckServerCallBack.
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
		
		String url = "https://api.videoservice.example/payment/check";
		// The JSON text is sent as a single form field named request.
		new JSONMethod(activity, "request=" + jsonObjSend.toString(), url, getCheckServerCallBack, true);
	}
	
	/**
	 * Shows a modal dialog that the back key or an outside touch cannot dismiss. Ok closes it, and
	 * the other button asks the activity for payment information.
	 */
	private AlertDialog showDialogPeyment(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}).setNegativeButton("Xem th\u00f4ng tin", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					((CustomFragmentActivity) activity).getPaymentInfo();
				} catch (Exception e) {
					((CustomFragmentActivity) activity).getPaymentInfo();
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
		return alert;
	}
	
	/**
	 * Holds one row's views so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		RelativeLayout layout_image;
		RelativeLayout layout_movie;
		ImageView imgIcon;
		TextView tvNameFilm;
	}
}
