/*
 * Builds a popup that holds a scrollable LinearLayout, and addActionItem appends one styled
 * TextView per ActionItem to it. Each view's click reports the item's position and action id to
 * the current listener, then closes the popup unless the item is sticky.
 */
package com.obdelor.popuplibs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A popup list of action items anchored below a view.
 */
public class QuickAction {
	public static final int VERTICAL = 1;

	public interface OnActionItemClickListener {
		public void onItemClick(QuickAction source, int pos, int actionId);
	}

	private Context context;
	private PopupWindow popup;
	private LinearLayout itemsLayout;
	private ArrayList<ActionItem> items = new ArrayList<ActionItem>();
	private OnActionItemClickListener listener;

	public QuickAction(Context context, int orientation) {
		this.context = context;
		itemsLayout = new LinearLayout(context);
		// Any orientation other than VERTICAL gives a horizontal row.
		itemsLayout.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(itemsLayout);
		// The final true makes the popup focusable, so it receives key events such as Back.
		popup = new PopupWindow(scroll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.rgb(34, 48, 60)));
		popup.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem item) {
		// pos is captured before the add, so it is the item's index in items: the first item gets
		// 0.
		final int pos = items.size();
		items.add(item);
		TextView view = new TextView(context);
		view.setText(item.getTitle());
		view.setTextColor(Color.WHITE);
		view.setTextSize(20);
		view.setPadding(24, 16, 24, 16);
		view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so a listener set after the items were added
				// still receives their clicks.
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos, item.getActionId());
				}
				if (!item.isSticky()) {
					dismiss();
				}
			}
		});
		itemsLayout.addView(view);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		popup.showAsDropDown(anchor);
	}

	public void dismiss() {
		popup.dismiss();
	}
}
