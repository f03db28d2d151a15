/*
 * Renders one page's slice of live channels as image tiles and decides, on a tap, whether a
 * channel plays at once or must first pass a server payment check. For permission "3" the absolute
 * index is saved in posLocal and a JSON request goes out. getCheckServerCallBack later reads
 * posLocal to start playback on status "1", or shows a payment dialog otherwise. Other channels
 * store their first play link in the global linkVideo and switch the activity to fragment 4
 * directly.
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

import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.libs.Utilities;
import com.obdelor.main.CustomFragmentActivity;
import com.obdelor.model.LiveTvModel;
import com.obdelor.service.JSONCallBack;
import com.obdelor.service.JSONMethod;
import com.calverex.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTvItemAdapter extends BaseAdapter {
	
	private ArrayList<LiveTvModel> listLive;
	private Activity activity;
	private int fromIndex;
	private int toIndex;
	/**
	 * Absolute index of the channel awaiting the payment check, shared between the click handler
	 * and the asynchronous callback, which has no other way to know which channel was tapped.
	 */
	private int posLocal;
	public LiveTvItemAdapter(ArrayList<LiveTvModel> _listLive, Activity _activity, int _fromIndex, int _toIndex){
		listLive = _listLive;
		activity = _activity;
		fromIndex = _fromIndex;
		toIndex = _toIndex;
	}

	
	@Override
	public int getCount() {
		return toIndex - fromIndex;
	}
	
	@Override
	public Object getItem(int position) {
		return listLive.get(fromIndex + position).getId();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_page_livetv_layout, null);
			holder.imgIcon	= (ImageView)convertView.findViewById(R.id.imgLiveTv);
			holder.rlImg 	= (RelativeLayout)convertView.findViewById(R.id.rlImage);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Tile size is reset on every bind, recycled or new; 1920 by 1080 gives 256 by 192 pixels
		// after truncation.
		ViewGroup.LayoutParams layoutParam  = holder.rlImg.getLayoutParams();
		layoutParam.width  = (int) (((CustomFragmentActivity)activity).width/7.5);
		layoutParam.height = (int) (((CustomFragmentActivity)activity).height/5.6);
		holder.rlImg.setLayoutParams(layoutParam);
		((CustomFragmentActivity)activity).imageLoader.displayImage(listLive.get(fromIndex + position).getImage(), holder.imgIcon, ((CustomFragmentActivity)activity).options);
		holder.rlImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listLive.get(position + fromIndex).getPermission().equalsIgnoreCase("3")){
					posLocal = position + fromIndex;
					checkObjType(ObdeLorControllerLib.getInstance().getUserModel().getUser_id(),listLive.get(posLocal).getId(),listLive.get(posLocal).getObjType());
				}else{
					final int pos = position + fromIndex;
					// Only the first play link is used, so the list must be non-empty or get(0)
					// throws.
					Utilities.getGlobalVariable(activity).linkVideo =  listLive.get(pos).getListLinkPlay().get(0).getLinkPlay();
					((CustomFragmentActivity)activity).replaceFragment(4);
				}
			}
		});
		return convertView;
	}
	
	static class ViewHolder {
		RelativeLayout rlImg;
		ImageView imgIcon;
	}
	
	private void checkObjType(String uId,String objId,String objType){
		JSONObject jsonObjSend= new JSONObject();
        try {
        	jsonObjSend.put("uid", uId);
        	jsonObjSend.put("obj_id", objId);
			jsonObjSend.put("obj_type",objType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON text is sent as a request= parameter. A JSONException while building it is only
		// printed, so the request still goes out with whatever fields were added.
		new JSONMethod(activity, "request="+jsonObjSend.toString() ,"https://api.streamapp.example/payment/check",getCheckServerCallBack, true);
	}
	
	JSONCallBack getCheckServerCallBack = new JSONCallBack() {
		
		@Override
		public void callResult(Activity activity, String result, long timeBegin) {
			// message is read before status so every failure path, including an exception after
			// parsing, can show what the server sent; if parsing itself fails it stays empty.
			String message = "";
			try {
				JSONObject jsonObj = new JSONObject(result);
				message = Utilities.getDataString(jsonObj, "message");
				if(result!= null){
				String status = Utilities.getDataString(jsonObj, "status");
				// Status "1" starts playback for the channel saved in posLocal; any other status
				// shows the server message.
				if(status.equalsIgnoreCase("1")){
					Utilities.getGlobalVariable(activity).linkVideo =  listLive.get(posLocal).getListLinkPlay().get(0).getLinkPlay();
					((CustomFragmentActivity)activity).replaceFragment(4);
				}else{
					showDialogPeyment(activity,message);
				}
				
				}else{
					showDialogPeyment(activity,message);
				}
			} catch (Exception e) {
				showDialogPeyment(activity,message);
			}
		}
	};
	
	/**
	 * Shows a dialog that Back and outside touches cannot cancel, so the user must either dismiss
	 * it or ask the activity for payment information.
	 */
	private AlertDialog showDialogPeyment(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}).setNegativeButton("Xem thông tin", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					((CustomFragmentActivity)activity).getPaymentInfo();
				} catch (Exception e) {
					((CustomFragmentActivity)activity).getPaymentInfo();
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
