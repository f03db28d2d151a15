package com.syretix.obdelor.database;

/**
 * One watched film or show: its id (title), its image (detail) and its row tag.
 */
public class WatchItem {
	public String title;
	public String detail;
	public String tag;
}
