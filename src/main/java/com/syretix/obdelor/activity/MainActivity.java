/*
 * Builds the main browse screen for a TV-style interface: a header list of categories on the left,
 * a content fragment on the right and a search orb above. onCreate seeds the static category lists
 * on ApiRequests, then either loads a standard layout or, by default, creates eight content
 * fragments, indexes them in fragmentsByPosition and installs the headers and live-TV fragments.
 * Focus changes reported by CustomFrameLayout drive slideSidebar, which animates the left margins
 * of both containers and records the outcome in sidebarShown. The focus-search hook decides where
 * left, right, up and down moves land, reaching leanback's non-public grid views through
 * getFragmentGrid.
 */
package com.syretix.obdelor.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v17.leanback.widget.SearchOrbView;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.syretix.obdelor.api2.ApiRequests;
import com.syretix.obdelor.fragment.AboutFragment;
import com.syretix.obdelor.fragment.BlankRowsFragment;
import com.syretix.obdelor.fragment.CalendarRowsFragment;
import com.syretix.obdelor.fragment.LiveTvPlayerRowsFragment;
import com.syretix.obdelor.fragment.MoviesRowsFragment;
import com.syretix.obdelor.fragment.NewestMoviesRowsFragment;
import com.syretix.obdelor.fragment.ShareRowsFragment;
import com.syretix.obdelor.fragment.ShowRowsFragment;
import com.syretix.obdelor.model.menu.CategoryLiveTV;
import com.syretix.obdelor.model.menu.CategoryTVShow;
import com.syretix.obdelor.ui.CategoryHeadersFragment;
import com.syretix.obdelor.ui.CustomFrameLayout;
import com.syretix.obdelor.ui.DensityUtil;
import com.calverex.R;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public class MainActivity extends BaseTrackedActivity {
	BaseTrackedActivity context = this;
	/**
	 * Read from preferences in onCreate. Because it is static, the value loaded last is shared by
	 * every instance.
	 */
	private static boolean useStandardBrowse = false;

	private int mainLayout = R.layout.main;

	/**
	 * True while the header sidebar is expanded. It is changed only when a slide animation ends,
	 * and is read by focus search and by slideSidebar.
	 */
	boolean sidebarShown;
	private int customLayout = R.layout.custom;

	SearchOrbView searchOrb;

	CategoryHeadersFragment headersFragment;
	LiveTvPlayerRowsFragment liveTvFragment;
	MoviesRowsFragment singleMoviesFragment;
	NewestMoviesRowsFragment bundleMoviesFragment;
	ShowRowsFragment tvShowFragment;
	BlankRowsFragment blankFragment;
	AboutFragment contactFragment;
	ShareRowsFragment shareFragment;
	CalendarRowsFragment calendarFragment;

	/**
	 * The fragment shown in the rows container. slideSidebar and focus search take its view and
	 * grid from here. It starts as the live-TV fragment.
	 */
	public Fragment currentFragment;
	/**
	 * Maps the FRAGMENT_INDEX_* positions to their fragments. LinkedHashMap keeps the 0 to 7
	 * insertion order when the map is iterated.
	 */
	public LinkedHashMap<Integer, Fragment> fragmentsByPosition;

	private static final int FRAGMENT_INDEX_LIVETV = 0;
	private static final int FRAGMENT_INDEX_SINGLE_MOVIES = 1;
	private static final int FRAGMENT_INDEX_BUNDLE_MOVIES = 2;
	private static final int FRAGMENT_INDEX_TVSHOW = 3;
	private static final int FRAGMENT_INDEX_CALENDAR = 4;
	private static final int FRAGMENT_INDEX_BLANK = 5;
	private static final int FRAGMENT_INDEX_CONTACT = 6;
	private static final int FRAGMENT_INDEX_SHARE = 7;

	private CustomFrameLayout focusLayout;
	

	/**
	 * Reports whether the headers grid or the current content grid is still scrolling, so focus
	 * search does not jump between panes mid-scroll. For example, idle headers with scrolling
	 * content give true. When getFragmentGrid returns null, the call throws, and the empty catch
	 * leaves the result false.
	 */
	final boolean isContentScrolling() {
		boolean scrolling = false;
		try {
			scrolling = (getFragmentGrid(headersFragment).getScrollState() != VerticalGridView.SCROLL_STATE_IDLE)
					|| (getFragmentGrid(currentFragment).getScrollState() != VerticalGridView.SCROLL_STATE_IDLE);
		} catch (Exception ex) {
		}
		return scrolling;
	}

	/**
	 * Calls the non-public getVerticalGridView of leanback's BaseRowFragment through reflection,
	 * after making the method accessible. f must be an instance of that class. Any failure,
	 * including a fragment of another type or a missing method, yields null instead of an
	 * exception.
	 */
	public final VerticalGridView getFragmentGrid(Fragment f) {
		VerticalGridView grid = null;
		try {
			Class cls = getClassLoader().loadClass(
					"android.support.v17.leanback.app.BaseRowFragment");
			Method m = cls.getDeclaredMethod("getVerticalGridView");
			m.setAccessible(true);
			grid = (VerticalGridView) m.invoke(f);
		} catch (Exception ex) {
		}
		return grid;
	}

	/**
	 * Synchronized on the activity like slideSidebar, which calls it while already holding the
	 * same lock.
	 */
	private synchronized boolean isSidebarShown() {
		return sidebarShown;
	}

	/**
	 * Does nothing unless show differs from the current state. Otherwise it animates both
	 * containers' left margins over 200 ms. Showing puts the header at 0 and the rows at 200 dp.
	 * Hiding moves the header left by 90 percent of its width and sets the rows to 230 dp minus
	 * that amount. With a 300 px header at density 1.5, hiding gives -270 for the header and 345 -
	 * 270 = 75 for the rows. Any exception, such as a fragment with no view yet, leaves the state
	 * unchanged without notice.
	 */
	public final synchronized void slideSidebar(final boolean show) {
		if (show ? !isSidebarShown() : isSidebarShown()) {
			try {
				final View headerContainer = (View) headersFragment.getView().getParent();
				final View rowsContainer = (View) currentFragment.getView().getParent();
				final float transX = headerContainer.getWidth() * 0.9f;
				final int oldHeaderMarginStart = ((ViewGroup.MarginLayoutParams) headerContainer.getLayoutParams()).leftMargin;
				final int oldRowsMarginStart = ((ViewGroup.MarginLayoutParams) rowsContainer.getLayoutParams()).leftMargin;
				final int newHeaderMarginStart = show ? 0 : (int) -transX;
				final int newRowsMarginStart = show ? DensityUtil.dpToPx(this, 200) : (int) (DensityUtil.dpToPx(this, 230) - transX);
				final int marginDeltaHeaderDelta = newHeaderMarginStart - oldHeaderMarginStart;
				final int marginDeltaRows = newRowsMarginStart - oldRowsMarginStart;

				// Works as a per-frame tick rather than a view transform. Each frame sets both
				// margins to the old value plus delta times the interpolated time, so at 0.5 the
				// header is halfway to its target.
				Animation slideAnimation = new Animation() {
					@Override
					protected void applyTransformation(float interpolatedTime, Transformation t) {
						ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) headerContainer.getLayoutParams();
						mlp.leftMargin = (int) (oldHeaderMarginStart + marginDeltaHeaderDelta * interpolatedTime);
						headerContainer.setLayoutParams(mlp);

						ViewGroup.MarginLayoutParams mlpContent = (ViewGroup.MarginLayoutParams) rowsContainer.getLayoutParams();
						mlpContent.leftMargin = (int) (oldRowsMarginStart + marginDeltaRows * interpolatedTime);
						rowsContainer.setLayoutParams(mlpContent);
					}
				};
				slideAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// After hiding, fragments get 30 dp left and 300 dp right padding. For the
						// live-TV fragment this happens only when it is the current one. The later
						// checks test the fields themselves, and instanceof is false for null, so
						// a field that was never created is skipped. Each try is separate, so one
						// failure does not skip the rest.
						if (!show && currentFragment instanceof LiveTvPlayerRowsFragment) {
							try {
								liveTvFragment.rootView.setPadding(DensityUtil.dpToPx(liveTvFragment.activity, 30), 0,
										DensityUtil.dpToPx(liveTvFragment.activity, 300), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if (!show && singleMoviesFragment instanceof MoviesRowsFragment) {
							try {
								singleMoviesFragment.rootView.setPadding(DensityUtil.dpToPx(singleMoviesFragment.activity, 30), 0,
										DensityUtil.dpToPx(singleMoviesFragment.activity, 300), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if (!show && bundleMoviesFragment instanceof NewestMoviesRowsFragment) {
							try {
								bundleMoviesFragment.rootView.setPadding(DensityUtil.dpToPx(bundleMoviesFragment.activity, 30), 0,
										DensityUtil.dpToPx(bundleMoviesFragment.activity, 300), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						// The show fragment pads its rowsView rather than a rootView.
						if (!show && tvShowFragment instanceof ShowRowsFragment) {
							try {
								tvShowFragment.rowsView.setPadding(DensityUtil.dpToPx(tvShowFragment.activity, 30), 0,
										DensityUtil.dpToPx(tvShowFragment.activity, 300), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if (!show && calendarFragment instanceof CalendarRowsFragment) {
							try {
								calendarFragment.rootView.setPadding(DensityUtil.dpToPx(calendarFragment.activity, 30), 0,
										DensityUtil.dpToPx(calendarFragment.activity, 300), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Recorded only here, at animation end, so the old state still holds
						// during the 200 ms.
						sidebarShown = show;
					}
				});
				slideAnimation.setDuration(200);
				// The animation is attached to the rows container's parent. It only drives
				// applyTransformation, which changes the margins of both containers.
				View root = (View) rowsContainer.getParent();
				root.startAnimation(slideAnimation);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each creation appends six show categories and four live-TV categories, with fixed ids,
		// to the static lists on ApiRequests.
		super.onCreate(savedInstanceState);
		
		CategoryTVShow t1 = new CategoryTVShow();
		t1.setName("TV show");
		t1.setId("4");
		
		CategoryTVShow t2 = new CategoryTVShow();
		t2.setName("ObdeLor Edu");
		t2.setId("1");
		
		CategoryTVShow t3 = new CategoryTVShow();
		t3.setName("Tin tức - Ký sự");
		t3.setId("5");
		
		CategoryTVShow t4 = new CategoryTVShow();
		t4.setName("Giải trí tổng hợp");
		t4.setId("14");
		
		CategoryTVShow t5 = new CategoryTVShow();
		t5.setName("Thể Thao");
		t5.setId("16");
		
		CategoryTVShow t6 = new CategoryTVShow();
		t6.setName("Phim Tài Liệu");
		t6.setId("17");
		
		ApiRequests.tvShowCategories.add(t1);
		ApiRequests.tvShowCategories.add(t2);
		ApiRequests.tvShowCategories.add(t3);
		ApiRequests.tvShowCategories.add(t4);
		ApiRequests.tvShowCategories.add(t5);
		ApiRequests.tvShowCategories.add(t6);
		
		CategoryLiveTV c1 = new CategoryLiveTV();
		c1.setCategoryName("Kênh HTV");
		c1.setCategoryId("81");
		
		CategoryLiveTV c2 = new CategoryLiveTV();
		c2.setCategoryName("Kênh VTV,VTC");
		c2.setCategoryId("112");
		
		CategoryLiveTV c3 = new CategoryLiveTV();
		c3.setCategoryName("Kênh Tổng hợp");
		c3.setCategoryId("3");
		
		CategoryLiveTV c4 = new CategoryLiveTV();
		c4.setCategoryName("Kênh Nước Ngoài");
		c4.setCategoryId("118");
		
		ApiRequests.liveTvCategories.add(c1);
		ApiRequests.liveTvCategories.add(c2);
		ApiRequests.liveTvCategories.add(c3);
		ApiRequests.liveTvCategories.add(c4);

		// A true flag loads the plain main layout and skips all the custom wiring below, so the
		// fragment fields stay null.
		SharedPreferences prefs = getSharedPreferences("PREFS_ROOT", MODE_PRIVATE);
		useStandardBrowse = prefs
				.getBoolean(
						"PREFS_ROOT.EXTRA_USE_STANDARD_BROWSE_FRAGMENT",
						false);
		if (useStandardBrowse) {
			setContentView(mainLayout);
		} else {
			setContentView(customLayout);

			// The orb opens SearchActivity, as onSearchRequested does.
			searchOrb = (SearchOrbView) findViewById(R.id.custom_search_orb);
			searchOrb.setOrbColor(getResources().getColor(R.color.search_opaque));
			searchOrb.bringToFront();
			searchOrb.setOnOrbClickedListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intentSearch = new Intent(getApplicationContext(),
							SearchActivity.class);
					startActivity(intentSearch);
				}
			});

			liveTvFragment = new LiveTvPlayerRowsFragment(context);
			headersFragment = new CategoryHeadersFragment();
			singleMoviesFragment = new MoviesRowsFragment(context);
			bundleMoviesFragment = new NewestMoviesRowsFragment(context);
			tvShowFragment = new ShowRowsFragment(context);
			blankFragment = new BlankRowsFragment(context);
			contactFragment = new AboutFragment(context);
			calendarFragment = new CalendarRowsFragment(context);
			shareFragment = new ShareRowsFragment(context);

			fragmentsByPosition = new LinkedHashMap<Integer, Fragment>();
			fragmentsByPosition.put(FRAGMENT_INDEX_LIVETV, liveTvFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_SINGLE_MOVIES, singleMoviesFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_BUNDLE_MOVIES, bundleMoviesFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_TVSHOW, tvShowFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_CALENDAR, calendarFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_BLANK, blankFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_CONTACT, contactFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_SHARE, shareFragment);

			// Must match the fragment that the transaction at the end of onCreate places in
			// rows_container.
			currentFragment = liveTvFragment;

			// The custom layout's root, the first child of the content view, is cast to
			// CustomFrameLayout, so the layout must use that type.
			focusLayout = (CustomFrameLayout) ((ViewGroup) findViewById(android.R.id.content))
					.getChildAt(0);
			// Focus entering the rows container collapses the sidebar, and focus entering the
			// header container expands it.
			focusLayout.setOnChildFocusListener(new CustomFrameLayout.ChildFocusListener() {
				@Override
				public void onChildFocused(View v) {
					int i = v.getId();
					if (i == R.id.rows_container) {
						slideSidebar(false);
					} else if (i == R.id.header_container) {
						slideSidebar(true);
					}
				}

				@Override
				public boolean onDescendantFocusRequest(int direction, Rect previouslyFocusedRect) {
					// Offers focus to each fragment view in turn, headers first, and stops at the
					// first view that accepts it. Views not yet created are skipped by the null
					// checks.
					return headersFragment.getView() != null && headersFragment.getView().requestFocus(direction, previouslyFocusedRect) || liveTvFragment.getView() != null && liveTvFragment.getView().requestFocus(direction, previouslyFocusedRect) || singleMoviesFragment.getView() != null
							&& singleMoviesFragment.getView().requestFocus(direction, previouslyFocusedRect) || bundleMoviesFragment.getView() != null
							&& bundleMoviesFragment.getView().requestFocus(direction, previouslyFocusedRect) || tvShowFragment.getView() != null
							&& tvShowFragment.getView().requestFocus(direction, previouslyFocusedRect) || calendarFragment.getView() != null
							&& calendarFragment.getView().requestFocus(direction, previouslyFocusedRect) || blankFragment.getView() != null
							&& blankFragment.getView().requestFocus(direction, previouslyFocusedRect);
				}
			});

			focusLayout.setOnFocusSearchListener(new CustomFrameLayout.FocusSearchListener() {
				@Override
				public View search(View focused, int direction) {
					// Left/right moves that are not redirected keep focus on the current view
					View result = focused;

					// Left reveals the orb and, when nothing is scrolling and the sidebar is
					// hidden, jumps to the headers grid. Right hides the orb and, when nothing is
					// scrolling and the sidebar is shown, jumps to the current content grid.
					if (direction == View.FOCUS_LEFT) {
						searchOrb.setVisibility(View.VISIBLE);
						if (!isContentScrolling()) {
							if (!sidebarShown) {
								result = getFragmentGrid(headersFragment);
							}
						}
					} else if (direction == View.FOCUS_RIGHT) {
						searchOrb.setVisibility(View.GONE);
						if (!isContentScrolling()) {
							if (sidebarShown) {
								result = getFragmentGrid(currentFragment);
							}
						}
					} else if (focused == searchOrb && direction == View.FOCUS_DOWN) {
						// Down from the orb goes to the headers grid when the sidebar is open, and
						// to the live-TV grid otherwise.
						if (sidebarShown) {
							result = getFragmentGrid(headersFragment);
						} else {
							result = getFragmentGrid(liveTvFragment);
						}
					} else if (focused != searchOrb && searchOrb.getVisibility() == View.VISIBLE && direction == View.FOCUS_UP) {
						// Up from any other view returns to the orb while it is visible. All
						// remaining moves return null.
						result = searchOrb;
					} else {
						result = null;
					}

					return result;
				}
			});

			// Places the headers and live-TV fragments under tags. commit is asynchronous, so
			// their views exist only after the transaction runs; the focus code therefore checks
			// getView for null.
			FragmentTransaction ft = getFragmentManager().beginTransaction();

			ft.replace(R.id.header_container, headersFragment,
					"CustomHeadersFragment").replace(R.id.rows_container,
					liveTvFragment, "CustomRowsFragment");
			ft.commit();
		}
	}

	@Override
	public boolean onSearchRequested() {
		Intent intentSearch = new Intent(this, SearchActivity.class);
		startActivity(intentSearch);
		return true;
	}
}
