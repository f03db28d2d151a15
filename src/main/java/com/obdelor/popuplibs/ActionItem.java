package com.obdelor.popuplibs;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup.
 */
public class ActionItem {
	private int actionId;
	private String title;
	private Drawable icon;
	private boolean sticky;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	/**
	 * A sticky item leaves the popup open when it is tapped.
	 */
	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}

	public boolean isSticky() {
		return sticky;
	}
}
