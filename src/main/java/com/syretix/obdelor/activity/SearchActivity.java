/*
 * Searches titles. The user types a query and picks PHIM or SHOW in a spinner. Each accepted
 * search replaces the content of R.id.search_fragment with a new SearchResultsFragment tagged
 * "SearchFragment", which receives the query, the type and the result text view. query holds the
 * last submitted text, so changing the spinner reruns that search with the new type. Remote keys
 * move focus between the bar and the spinner, and dismissing the keyboard closes the activity.
 */
package com.syretix.obdelor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v17.leanback.widget.SearchEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syretix.obdelor.fragment.SearchResultsFragment;
import com.syretix.obdelor.lib.Utilities;
import com.calverex.R;

@SuppressLint("ValidFragment")
public class SearchActivity extends BaseTrackedActivity {

	TextView searchTextView;
	SearchEditText searchBar;
	Spinner spinner;
	ImageView searchButton;
	private BaseTrackedActivity self = this;
	String types[] = { "PHIM", "SHOW" };
	String query = "";
	/**
	 * Stays 0 until the spinner reports a selection, then becomes 1 for the first label and 2 for
	 * any other.
	 */
	int searchType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search);

		searchTextView = (TextView) findViewById(R.id.search_text_show);
		spinner = (Spinner) findViewById(R.id.spinner);
		searchButton = (ImageView) findViewById(R.id.button_search);
		searchBar = (SearchEditText) findViewById(R.id.search_bar);

		spinner.setAdapter(new SearchTypeAdapter(this, types));

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: choosing "PHIM" at position 0 gives 1, and "SHOW" at position 1 gives
				// 2.
				if (position == 0) {
					searchType = 1;
				} else {
					searchType = 2;
				}
				// Reruns only after a query has been submitted, and uses the stored query rather
				// than the bar's current text.
				if (!(query.equalsIgnoreCase(""))) {
					FragmentManager fg = self
							.getSupportFragmentManager();
					FragmentTransaction ft = fg.beginTransaction();
					Fragment fragment = new SearchResultsFragment(self,
							searchTextView, query, searchType);
					ft.replace(R.id.search_fragment, fragment, "SearchFragment");
					ft.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected, the type falls back to 1, the first label.
				searchType = 1;
			}
		});
		
		spinner.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter or centre on the spinner reruns the stored query with the current type. An
				// empty stored query does nothing.
				if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
					if (!(query.equalsIgnoreCase(""))) {
						FragmentManager fg = self
								.getSupportFragmentManager();
						FragmentTransaction ft = fg.beginTransaction();
						Fragment fragment = new SearchResultsFragment(self,
								searchTextView, query, searchType);
						ft.replace(R.id.search_fragment, fragment, "SearchFragment");
						ft.commit();
					}
				}
				// Left moves focus back to the search bar, including in touch mode.
				if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
				{
					searchBar.requestFocus();
					searchBar.requestFocusFromTouch();
				}
				// Returning false lets the spinner handle every key as usual as well.
				return false;
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this button path reports an empty query with a dialog. The key path on the
				// bar ignores it silently.
				query = searchBar.getText().toString().trim();
				if (!query.equalsIgnoreCase("")) {
					FragmentManager fg = self
							.getSupportFragmentManager();
					FragmentTransaction ft = fg.beginTransaction();
					Fragment fragment = new SearchResultsFragment(self,
							searchTextView, query, searchType);
					ft.replace(R.id.search_fragment, fragment, "SearchFragment");
					ft.commit();
				}
				else {
					Utilities.showDialogNoBack(self, getString(R.string.search_empty), false).show();
				}
			}
		});
		
		searchBar.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
					// Enter or centre reads and trims the bar's text, stores it as the new query
					// and runs it.
					query = searchBar.getText().toString().trim();
					if (!query.equalsIgnoreCase("")) {
						FragmentManager fg = self
								.getSupportFragmentManager();
						FragmentTransaction ft = fg.beginTransaction();
						Fragment fragment = new SearchResultsFragment(self,
								searchTextView, query, searchType);
						ft.replace(R.id.search_fragment, fragment, "SearchFragment");
						ft.commit();
					}
				}
				// Right moves focus to the spinner so the type can be changed from a remote.
				if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
				{
					spinner.requestFocus();
				}
				return false;
			}
		});
		// Dismissing the on-screen keyboard finishes the whole activity.
		searchBar.setOnKeyboardDismissListener(new SearchEditText.OnKeyboardDismissListener() {
			@Override
			public void onKeyboardDismiss() {
				finish();
			}
		});
	}

	/**
	 * Shows the labels for both the closed spinner and its dropdown with the same row layout and
	 * one shared view builder.
	 */
	public final class SearchTypeAdapter extends ArrayAdapter<String> {

		String[] items;

		public SearchTypeAdapter(Context context, String[] strings) {
			super(context, R.layout.spinercustome, strings);
			this.items = strings;
		}

		private View getItemView(int position, View convertView) {

			LayoutInflater vi = getLayoutInflater();
			// A recycled row is reused as is. Otherwise a new row is inflated with no parent, and
			// its text is then set from items at that position.
			if (convertView == null) {
				convertView = vi.inflate(R.layout.spinercustome, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.textView);
			textView.setText(items[position]);
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getItemView(position, convertView);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getItemView(position, convertView);
		}
	}
}
