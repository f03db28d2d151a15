/*
 * Stores a watch history in one SQLite table whose key is title plus tag, with each row holding
 * the time it was last recorded. createDatabase must run first, since addWatch and openDatabase
 * both use the helper it builds. openDatabase must then run before getWatchesByTag, which reads
 * through the handle that openDatabase caches.
 */
package com.syretix.obdelor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The watched history, kept in SQLite: one row per item and tag, newest first.
 */
public class WatchDatabase {
	private static final String NAME = "watch.db";
	private Context context;
	public SQLiteOpenHelper helper;
	private SQLiteDatabase database;

	public WatchDatabase(Context context) {
		this.context = context;
	}

	public void createDatabase() {
		helper = new SQLiteOpenHelper(context, NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE watch (title TEXT NOT NULL, detail TEXT, tag TEXT NOT NULL,"
						+ " watched INTEGER NOT NULL, PRIMARY KEY (title, tag))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void openDatabase() {
		database = helper.getWritableDatabase();
	}

	/**
	 * Records the item as watched now; an item already there moves to the front.
	 */
	public void addWatch(WatchItem item) {
		// The REPLACE first removes any row with the same title and tag, so adding item A under
		// tag r at time 100 and again at 200 leaves a single row stamped 200.
		helper.getWritableDatabase().execSQL("INSERT OR REPLACE INTO watch (title, detail, tag, watched) VALUES (?, ?, ?, ?)",
				new Object[] { item.title, item.detail, item.tag, System.currentTimeMillis() });
	}

	public ArrayList<WatchItem> getWatchesByTag(String tag) {
		ArrayList<WatchItem> items = new ArrayList<WatchItem>();
		Cursor cursor = database.rawQuery("SELECT title, detail, tag FROM watch WHERE tag = ? ORDER BY watched DESC",
				new String[] { tag });
		try {
			while (cursor.moveToNext()) {
				WatchItem item = new WatchItem();
				item.title = cursor.getString(0);
				item.detail = cursor.getString(1);
				item.tag = cursor.getString(2);
				items.add(item);
			}
		} finally {
			cursor.close();
		}
		return items;
	}
}
