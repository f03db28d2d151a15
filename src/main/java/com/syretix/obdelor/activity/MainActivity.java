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
	private static boolean useStandardBrowse = false;

	private int mainLayout = R.layout.main;

	boolean sidebarShown;
	private int customLayout = R.layout.custom;

	SearchOrbView searchOrb;

	CategoryHeadersFragment headersFragment;
	LiveTvPlayerRowsFragment rowsFragment;
	MoviesRowsFragment liveTvFragment;
	NewestMoviesRowsFragment tvShowFragment;
	ShowRowsFragment moviesFragment;
	BlankRowsFragment headerFragment;
	AboutFragment settingsFragment;
	ShareRowsFragment searchFragment;
	CalendarRowsFragment newsFragment;

	public Fragment currentFragment;
	public LinkedHashMap<Integer, Fragment> fragmentsByPosition;

	private static final int FRAGMENT_INDEX_HEADER = 0;
	private static final int FRAGMENT_INDEX_LIVETV = 1;
	private static final int FRAGMENT_INDEX_TVSHOW = 2;
	private static final int FRAGMENT_INDEX_MOVIES = 3;
	private static final int FRAGMENT_INDEX_NEWS = 4;
	private static final int FRAGMENT_INDEX_BLANK = 5;
	private static final int FRAGMENT_INDEX_SETTINGS = 6;
	private static final int FRAGMENT_INDEX_SEARCH = 7;

	private CustomFrameLayout focusLayout;
	

	final boolean isContentScrolling() {
		boolean scrolling = false;
		try {
			scrolling = (getFragmentGrid(headersFragment).getScrollState() != VerticalGridView.SCROLL_STATE_IDLE)
					|| (getFragmentGrid(currentFragment).getScrollState() != VerticalGridView.SCROLL_STATE_IDLE);
		} catch (Exception ex) {
		}
		return scrolling;
	}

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

	private synchronized boolean isSidebarShown() {
		return sidebarShown;
	}

	public final synchronized void slideSidebar(final boolean show) {
		if (show ? !isSidebarShown() : isSidebarShown()) {
			try {
				final View headerContainer = (View) headersFragment.getView().getParent();
				final View rowsContainer = (View) currentFragment.getView().getParent();
				final float transX = headerContainer.getWidth() * 0.9f;
				final int oldHeaderMarginStart = ((ViewGroup.MarginLayoutParams) headerContainer.getLayoutParams()).leftMargin;
				final int oldRowsMarginStart = ((ViewGroup.MarginLayoutParams) rowsContainer.getLayoutParams()).leftMargin;
				final int newHeaderMarginStart = show ? 0 : (int) (0.f - transX);
				final int newRowsMarginStart = show ? DensityUtil.dpToPx(this, 200) : (int) (DensityUtil.dpToPx(this, 230) - transX);
				final int marginDeltaHeaderDelta = newHeaderMarginStart - oldHeaderMarginStart;
				final int marginDeltaRows = newRowsMarginStart - oldRowsMarginStart;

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
						if (!show && currentFragment instanceof LiveTvPlayerRowsFragment) {
							try {
								rowsFragment.rootView.setPadding(DensityUtil.dpToPx(rowsFragment.activity, 30), 0,
										DensityUtil.dpToPx(rowsFragment.activity, 300), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if (!show && liveTvFragment instanceof MoviesRowsFragment) {
							try {
								liveTvFragment.rootView.setPadding(DensityUtil.dpToPx(liveTvFragment.activity, 30), 0,
										DensityUtil.dpToPx(liveTvFragment.activity, 300), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if (!show && tvShowFragment instanceof NewestMoviesRowsFragment) {
							try {
								tvShowFragment.rootView.setPadding(DensityUtil.dpToPx(tvShowFragment.activity, 30), 0,
										DensityUtil.dpToPx(tvShowFragment.activity, 300), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if (!show && moviesFragment instanceof ShowRowsFragment) {
							try {
								moviesFragment.rowsView.setPadding(DensityUtil.dpToPx(moviesFragment.activity, 30), 0,
										DensityUtil.dpToPx(moviesFragment.activity, 300), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						if (!show && newsFragment instanceof CalendarRowsFragment) {
							try {
								newsFragment.rootView.setPadding(DensityUtil.dpToPx(newsFragment.activity, 30), 0,
										DensityUtil.dpToPx(newsFragment.activity, 300), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						sidebarShown = show;
					}
				});
				slideAnimation.setDuration(200);
				View root = (View) rowsContainer.getParent();
				root.startAnimation(slideAnimation);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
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

		SharedPreferences prefs = getSharedPreferences("PREFS_ROOT", 0);
		useStandardBrowse = prefs
				.getBoolean(
						"PREFS_ROOT.EXTRA_USE_STANDARD_BROWSE_FRAGMENT",
						false);
		if (useStandardBrowse) {
			setContentView(mainLayout);
		} else {
			setContentView(customLayout);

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

			rowsFragment = new LiveTvPlayerRowsFragment(context);
			headersFragment = new CategoryHeadersFragment();
			liveTvFragment = new MoviesRowsFragment(context);
			tvShowFragment = new NewestMoviesRowsFragment(context);
			moviesFragment = new ShowRowsFragment(context);
			headerFragment = new BlankRowsFragment(context);
			settingsFragment = new AboutFragment(context);
			newsFragment = new CalendarRowsFragment(context);
			searchFragment = new ShareRowsFragment(context);

			fragmentsByPosition = new LinkedHashMap<Integer, Fragment>();
			fragmentsByPosition.put(FRAGMENT_INDEX_HEADER, rowsFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_LIVETV, liveTvFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_TVSHOW, tvShowFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_MOVIES, moviesFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_NEWS, newsFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_BLANK, headerFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_SETTINGS, settingsFragment);
			fragmentsByPosition.put(FRAGMENT_INDEX_SEARCH, searchFragment);

			currentFragment = rowsFragment;

			focusLayout = (CustomFrameLayout) ((ViewGroup) findViewById(android.R.id.content))
					.getChildAt(0);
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
					return headersFragment.getView() != null && headersFragment.getView().requestFocus(direction, previouslyFocusedRect) || rowsFragment.getView() != null && rowsFragment.getView().requestFocus(direction, previouslyFocusedRect) || liveTvFragment.getView() != null
							&& liveTvFragment.getView().requestFocus(direction, previouslyFocusedRect) || tvShowFragment.getView() != null
							&& tvShowFragment.getView().requestFocus(direction, previouslyFocusedRect) || moviesFragment.getView() != null
							&& moviesFragment.getView().requestFocus(direction, previouslyFocusedRect) || newsFragment.getView() != null
							&& newsFragment.getView().requestFocus(direction, previouslyFocusedRect) || headerFragment.getView() != null
							&& headerFragment.getView().requestFocus(direction, previouslyFocusedRect);
				}
			});

			focusLayout.setOnFocusSearchListener(new CustomFrameLayout.FocusSearchListener() {
				@Override
				public View search(View focused, int direction) {
					// Left/right moves that are not redirected keep focus on the current view
					View result = focused;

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
						if (sidebarShown) {
							result = getFragmentGrid(headersFragment);
						} else {
							result = getFragmentGrid(rowsFragment);
						}
					} else if (focused != searchOrb && searchOrb.getVisibility() == View.VISIBLE && direction == View.FOCUS_UP) {
						result = searchOrb;
					} else {
						result = null;
					}

					return result;
				}
			});

			FragmentTransaction ft = getFragmentManager().beginTransaction();

			ft.replace(R.id.header_container, headersFragment,
					"CustomHeadersFragment").replace(R.id.rows_container,
					rowsFragment, "CustomRowsFragment");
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
