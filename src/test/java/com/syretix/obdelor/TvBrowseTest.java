/*
 * Drives the TV browsing screens after login: the menu's header list and the pages it switches in,
 * film and show details, search, the broadcast schedule, contact and share, the player, and the
 * error screen. It also covers failure paths where the server is set to fail requests for a given
 * path. Helpers at the end find rows and items inside leanback grids, waiting until adapters and
 * laid-out children exist, since RecyclerView children appear only after layout on the main
 * looper. Most assertions read the next started Intent without running it; each read removes that
 * Intent, so a following null check proves one click started one activity. Tests clear static
 * fields on task classes before opening a page, so the page fetches again.
 */
package com.syretix.obdelor;

import static com.obdelor.TabletTestSupport.*;
import static com.syretix.obdelor.TvTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.R;
import com.syretix.obdelor.activity.CalendarActivity;
import com.syretix.obdelor.activity.CalendarDetailsActivity;
import com.syretix.obdelor.activity.MainActivity;
import com.syretix.obdelor.activity.MoviesDetailActivity;
import com.syretix.obdelor.activity.MoviesPlayerActivity;
import com.syretix.obdelor.activity.SearchActivity;
import com.syretix.obdelor.database.WatchDatabase;
import com.syretix.obdelor.fragment.CalendarRowsFragment;
import com.syretix.obdelor.fragment.MoviesRowsFragment;
import com.syretix.obdelor.fragment.NewestMoviesRowsFragment;
import com.syretix.obdelor.fragment.SearchResultsFragment;
import com.syretix.obdelor.fragment.ShowRowsFragment;
import com.syretix.obdelor.model.LiveCalendar.DayEntity;
import com.syretix.obdelor.task.DownloadFileTask;
import com.syretix.obdelor.task.LiveCalendarTask;
import com.syretix.obdelor.task.MoviesTask;
import com.syretix.obdelor.task.PrefetchMoviesTask;
import com.syretix.obdelor.ui.BrowseErrorActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInRunner;

@RunWith(StandInRunner.class)
@Config(qualifiers = TvTestSupport.TV_SCREEN)
public class TvBrowseTest {

	/**
	 * Runs after every test so work a test leaves pending is done before the next one starts.
	 */
	@After
	public void finishTheScreensWork() throws Exception {
		settle();
	}
	/**
	 * Every play link the server hands out starts with this prefix; the tests append the file name
	 * they expect.
	 */
	private static final String PLAY = "https://api.streamapp.example/play/";

	@Test
	public void menuHasEightHeadersThatSwitchThePageAndASearchOrb() throws Exception {
		MainActivity main = loginTv("lan@obdelor.example", "matkhau");
		VerticalGridView headers = headers(main);
		assertEquals("[Live TV, Phim lẻ, Phim bộ, TV Show, Lịch phát sóng, Chức năng khác, Liên hệ hỗ trợ, Chia sẻ bạn bè]",
				texts(headers).toString());
		main.getWindow().getDecorView().restoreDefaultFocus();
		// Two moves down from the first header land on index 2; that focus alone switches the
		// page, so rows(main, 3) waits for its rows with no click. Moving right must leave the
		// header list, and left must come back to the same header.
		dpad(main, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
		dpad(main, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
		rows(main, 3);
		dpad(main, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
		assertFalse(headers.hasFocus());
		dpad(main, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
		assertEquals("Phim bộ", ((TextView) main.getWindow().getCurrentFocus()).getText().toString());
		assertTrue(main.currentFragment instanceof NewestMoviesRowsFragment);

		// Header indices used through this class: 1 films, 2 series, 3 shows, 4 schedule, 6
		// contact, 7 share.
		headers.getChildAt(4).performClick();
		idleUntil(() -> main.currentFragment instanceof CalendarRowsFragment && main.currentFragment.isResumed());
		// The fragment the activity holds as current must be the one placed in rows_container, not
		// a leftover instance.
		assertSame(main.currentFragment, main.getFragmentManager().findFragmentById(R.id.rows_container));

		main.findViewById(R.id.custom_search_orb).performClick();
		assertEquals(SearchActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void liveTvPageListsThreeChannelRowsAndPlaysAChannel() throws Exception {
		MainActivity main = loginTv("lan@obdelor.example", "matkhau");
		// Live TV is the page shown right after login; item(rows, 1, 2) is the third channel in
		// the second row, whose link is PLAY plus its file name.
		VerticalGridView rows = rows(main, 3);
		assertEquals("[Kênh HTV, Kênh VTV,VTC, Kênh Tổng hợp]", rowTitles(rows).toString());
		item(rows, 1, 2).performClick();
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MoviesPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(PLAY + "channel_11.m3u8", play.getStringExtra("LINK_MOVIES"));
	}

	@Test
	public void singleFilmPageRowsOpenDetailsOfWatchedFilmsToo() throws Exception {
		MainActivity main = loginTv("lan@obdelor.example", "matkhau");
		// Opening film "101" first records it as watched; waiting for its name shows the load
		// finished. The static singleMovies is then cleared so the films page fetches again and
		// can show a watched row.
		MoviesDetailActivity watched = details("101", 0);
		idleUntil(() -> "Người Bắt Chước".equals(text(watched, R.id.txt_name)));
		MoviesTask.singleMovies = null;
		headers(main).getChildAt(1).performClick();
		idleUntil(() -> main.currentFragment instanceof MoviesRowsFragment);
		settle();
		VerticalGridView rows = rows(main, 3);
		assertEquals("[Phim hot, Phim mới up, Phim đã xem]", rowTitles(rows).toString());
		item(rows, 1, 0).performClick();
		Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MoviesDetailActivity.class.getName(), details.getComponent().getClassName());
		// Films open details with check 0; item(rows, 2, 0) is the first film in the watched row,
		// which must be the one opened above.
		assertEquals("101", details.getStringExtra("movies_id"));
		assertEquals(0, details.getIntExtra("check", -1));
		item(rows, 2, 0).performClick();
		assertEquals("101", startedDetails(0));
	}

	@Test
	public void seriesPageListsWatchedSeriesAfterTheirDetails() throws Exception {
		MainActivity main = loginTv("lan@obdelor.example", "matkhau");
		MoviesDetailActivity details = details("105", 0);
		idleUntil(() -> "Hẻm Nhỏ".equals(text(details, R.id.txt_name)));

		// The series page reads bundleMovies, so it is cleared after series "105" is opened,
		// letting the watched row list it.
		PrefetchMoviesTask.bundleMovies = null;
		headers(main).getChildAt(2).performClick();
		idleUntil(() -> main.currentFragment instanceof NewestMoviesRowsFragment);
		settle();
		VerticalGridView rows = rows(main, 3);
		assertEquals("[Phim hot, Phim mới up, Phim đã xem]", rowTitles(rows).toString());
		item(rows, 1, 0).performClick();
		assertEquals("102", startedDetails(0));
		item(rows, 2, 0).performClick();
		assertEquals("105", startedDetails(0));
	}

	@Test
	public void showPageListsSixCategoriesAndWatchedShows() throws Exception {
		MainActivity main = loginTv("lan@obdelor.example", "matkhau");
		headers(main).getChildAt(3).performClick();
		idleUntil(() -> main.currentFragment instanceof ShowRowsFragment);
		// Seven rows: six categories plus the watched row. Shows open details with check 1, so
		// startedDetails(1) fails if check 0 is passed.
		VerticalGridView rows = rows(main, 7);
		assertEquals("[TV show, ObdeLor Edu, Tin tức - Ký sự, Giải trí tổng hợp, Thể Thao, Phim Tài Liệu, Show đã xem]",
				rowTitles(rows).toString());
		item(rows, 3, 0).performClick();
		assertEquals("329", startedDetails(1));

		ViewGroup related = (ViewGroup) details("301", 1).findViewById(R.id.recyclerview_relative);
		idleUntil(() -> related.getChildCount() > 0);
		// Enter on a related show must start one details screen; the result of startedDetails is
		// unused and only its asserts count.
		enter(related.getChildAt(0));
		startedDetails(1);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void detailsShowInfoEpisodesRelatedAndRecordTheWatch() throws Exception {
		server();
		MoviesDetailActivity details = details("102", 0);
		idleUntil(() -> "Mùa Hè Xanh".equals(text(details, R.id.txt_name)));
		assertEquals("Tình cảm", text(details, R.id.txt_category));
		assertEquals("PHIM LIÊN QUAN", text(details, R.id.text_name_id));
		idleUntil(() -> details.findViewById(R.id.text_info_movies) != null);
		assertEquals("Nội dung phim Mùa Hè Xanh.", text(details, R.id.text_info_movies));
		assertEquals("2011", text(details, R.id.txt_year));
		assertEquals("Hàn Quốc", text(details, R.id.txt_country));

		ViewGroup tabs = (ViewGroup) details.findViewById(R.id.tabs);
		// Tab 1 holds the episode list; after its click, the wait needs both the list view and its
		// five episodes, because the list is absent until the tab's content loads.
		assertEquals("TẬP PHIM", ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		idleUntil(() -> details.findViewById(R.id.recyclerView_episode) != null
				&& ((ViewGroup) details.findViewById(R.id.recyclerView_episode)).getChildCount() == 5);
		ViewGroup episodes = (ViewGroup) details.findViewById(R.id.recyclerView_episode);
		assertEquals("Tập 3", text(episodes.getChildAt(2), R.id.txt_episode));
		episodes.getChildAt(2).findViewById(R.id.click_episode).performClick();
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MoviesPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(PLAY + "episode_10203_vip.m3u8", play.getStringExtra("LINK_MOVIES"));

		ViewGroup related = (ViewGroup) details.findViewById(R.id.recyclerview_relative);
		idleUntil(() -> related.getChildCount() > 0);
		// A click on the image and Enter on the whole item must each start related film "106"
		// once, and nothing more.
		related.getChildAt(0).findViewById(R.id.img_newest_movies).performClick();
		assertEquals("106", startedDetails(0));
		enter(related.getChildAt(0));
		assertEquals("106", startedDetails(0));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// For this film the play area shows the server's maintenance message instead of starting
		// the player.
		details.findViewById(R.id.layout_play_video).performClick();
		assertTrue(dialogTexts().contains("Hệ thống đang được bảo trì, quý khách vui lòng quay lại sau!"));

		// A new WatchDatabase over the same context, created then opened, must list "102" under
		// the tag "VOD_TAP", showing that opening details recorded the watch.
		WatchDatabase watched = new WatchDatabase(details);
		watched.createDatabase();
		watched.openDatabase();
		assertEquals("102", watched.getWatchesByTag("VOD_TAP").get(0).title);
	}

	@Test
	public void searchFindsFilmsAndShowsByName() throws Exception {
		server();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// An empty query is refused with the search_empty dialog, which is closed so later waits
		// do not read it.
		search.findViewById(R.id.button_search).performClick();
		assertTrue(dialogTexts().contains(search.getString(R.string.search_empty)));
		latestDialog().dismiss();

		type(search, R.id.search_bar, "phố");
		search.findViewById(R.id.button_search).performClick();
		// The count line reads "<n> kết quả."; for "phố" it is 2, and the first result opens film
		// "104" by click and by Enter, once each.
		idleUntil(() -> "2 kết quả.".equals(text(search, R.id.search_text_show)));
		ViewGroup results = (ViewGroup) search.findViewById(R.id.search_show);
		idleUntil(() -> results.getChildCount() == 2);
		results.getChildAt(0).findViewById(R.id.img_newest_movies).performClick();
		assertEquals("104", startedDetails(0));
		enter(results.getChildAt(0));
		assertEquals("104", startedDetails(0));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		type(search, R.id.search_bar, "mùa");
		search.findViewById(R.id.button_search).performClick();
		idleUntil(() -> "1 kết quả.".equals(text(search, R.id.search_text_show)));
		((android.widget.Spinner) search.findViewById(R.id.spinner)).setSelection(1);
		idleUntil(() -> "26 kết quả.".equals(text(search, R.id.search_text_show)));

		type(search, R.id.search_bar, "không có");
		search.findViewById(R.id.button_search).performClick();
		idleUntil(() -> "0 kết quả.".equals(text(search, R.id.search_text_show)));
	}

	@Test
	public void scheduleShowsTheDayAndMovesBetweenDays() throws Exception {
		MainActivity main = loginTv("lan@obdelor.example", "matkhau");
		headers(main).getChildAt(4).performClick();
		idleUntil(() -> main.currentFragment instanceof CalendarRowsFragment);
		// The third channel of the first row carries the id "3". dayIndex is static, so it is
		// reset to 0 so that the details screen opens on today.
		item(rows(main, 3), 0, 2).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("3", intent.getStringExtra("id"));
		CalendarDetailsActivity.dayIndex = 0;
		CalendarDetailsActivity calendar = Robolectric.buildActivity(CalendarDetailsActivity.class, intent).setup().get();
		ViewGroup programs = (ViewGroup) calendar.findViewById(R.id.listcalendar);
		idleUntil(() -> programs.getChildCount() > 0);
		java.util.Calendar today = java.util.Calendar.getInstance();
		assertEquals(String.format("%02d", today.get(java.util.Calendar.DAY_OF_MONTH)), text(calendar, R.id.textdayLeft));
		assertEquals("06:00", text(programs.getChildAt(0), R.id.tvtime));
		assertFalse(text(programs.getChildAt(0), R.id.tvcontent).isEmpty());

		// press sends two ACTION_DOWN events and no ACTION_UP; the day label is expected to show
		// tomorrow's two-digit day of the month.
		press(calendar, android.view.KeyEvent.KEYCODE_DPAD_RIGHT);
		java.util.Calendar tomorrow = java.util.Calendar.getInstance();
		tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
		idleUntil(() -> text(calendar, R.id.textdayLeft).equals(String.format("%02d", tomorrow.get(java.util.Calendar.DAY_OF_MONTH))));

		calendar.findViewById(R.id.textdayLeft).performClick();
		// The list of days held seven entries; it is then replaced with two days either side of a
		// year end, with weekday numbers 5 and 6. The day list must show these two only, and the
		// month header must come from the first one.
		assertEquals(7, LiveCalendarTask.days.size());
		LiveCalendarTask.days = new ArrayList<>();
		for (String[] given : new String[][] { { "31/12/2026", "5" }, { "01/01/2027", "6" } }) {
			DayEntity day = new DayEntity();
			day.setDate(given[0]);
			day.setDayInWeek(Integer.valueOf(given[1]));
			LiveCalendarTask.days.add(day);
		}
		CalendarActivity days = next(CalendarActivity.class);
		ViewGroup dayList = (ViewGroup) days.findViewById(R.id.listView);
		idleUntil(() -> dayList.getChildCount() == 2);
		assertEquals("[Thứ năm, Ngày 31 tháng 12, Thứ sáu, Ngày 01 tháng 01]", texts(dayList).toString());
		assertEquals("Tháng 12, Năm 2026", text(days, R.id.texttime));
		days.findViewById(R.id.btthoat).performClick();
		assertTrue(days.isFinishing());

		// The same intent, reused with channel "24", has no schedule and must show the no-schedule
		// dialog.
		intent.putExtra("id", "24");
		Robolectric.buildActivity(CalendarDetailsActivity.class, intent).setup();
		idleUntil(() -> dialogTexts().contains("Không có lịch phát sóng cho kênh này !"));
	}

	@Test
	public void contactPageLoadsBothPagesAndShareOffersTheDownloadText() throws Exception {
		MainActivity main = loginTv("lan@obdelor.example", "matkhau");
		headers(main).getChildAt(6).performClick();
		// Contact loads two WebViews; the wait needs both views and a URL loaded into the second
		// before either URL is checked.
		idleUntil(() -> main.currentFragment.getView() != null && main.currentFragment.getView().findViewById(R.id.webView) != null
				&& shadowOf((android.webkit.WebView) main.currentFragment.getView().findViewById(R.id.webView2)).getLastLoadedUrl() != null);
		assertEquals("https://api.streamapp.example/contact/page1.html",
				shadowOf((android.webkit.WebView) main.currentFragment.getView().findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("https://api.streamapp.example/contact/page2.html",
				shadowOf((android.webkit.WebView) main.currentFragment.getView().findViewById(R.id.webView2)).getLastLoadedUrl());

		headers(main).getChildAt(7).performClick();
		final Intent[] chooser = new Intent[1];
		// Share starts a chooser whose EXTRA_INTENT carries the link text; the loop captures the
		// Intent the moment it is queued.
		idleUntil(() -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
		Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.video-portal.example", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void failedRequestsCloseTheirProgressAndSayWhy() throws Exception {
		String parseError = RuntimeEnvironment.getApplication().getString(R.string.parse_text_error);
		String networkError = RuntimeEnvironment.getApplication().getString(R.string.message_network_not_conntected);
		try {
			// Each failRequests call names the path to fail; the finally block passes null so no
			// failure carries into later tests. A failed show-category request during login must
			// already show the network message.
			server().failRequests("/show/show_category");
			MainActivity main = loginTv("lan@obdelor.example", "matkhau");
			assertTrue(shownSince(0, networkError));

			server().failRequests("/hot/newest_movies");
			// Both static caches are cleared so the films and series pages fetch again and meet
			// the failing path. Each count taken before a click limits shownSince to dialogs shown
			// after it, since earlier dialogs hold the same message.
			MoviesTask.newestMovies = null;
			PrefetchMoviesTask.newestMovies = null;
			int beforeFilms = ShadowDialog.getShownDialogs().size();
			headers(main).getChildAt(1).performClick();
			idleUntil(() -> shownSince(beforeFilms, networkError));
			int beforeSeries = ShadowDialog.getShownDialogs().size();
			headers(main).getChildAt(2).performClick();
			idleUntil(() -> shownSince(beforeSeries, networkError));

			server().failRequests("/contact");
			int beforeContact = ShadowDialog.getShownDialogs().size();
			headers(main).getChildAt(6).performClick();
			// A failing contact request gives the parse error, not the network error; a failing
			// detail request does too, while a failing related-content request gives the network
			// error.
			idleUntil(() -> shownSince(beforeContact, parseError));

			server().failRequests("/movie/movie_detail");
			int beforeDetails = ShadowDialog.getShownDialogs().size();
			details("102", 0);
			idleUntil(() -> shownSince(beforeDetails, parseError));
			server().failRequests("/movie/related_content");
			int beforeRelated = ShadowDialog.getShownDialogs().size();
			details("102", 0);
			idleUntil(() -> shownSince(beforeRelated, networkError));

			server().failRequests("/search");
			SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
			type(search, R.id.search_bar, "phố");
			search.findViewById(R.id.button_search).performClick();
			// Search reports failure in a toast, not a dialog, and must hide its static progress
			// bar.
			idleUntil(() -> networkError.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
			assertEquals(View.GONE, SearchResultsFragment.progressBar.getVisibility());

			List<Boolean> reports = new ArrayList<>();
			// Writing into a folder that does not exist must report done == false; after settle,
			// the list must hold exactly one report, not two.
			new DownloadFileTask(main, "/no/such/folder/update.apk", PLAY + "film_101.m3u8", (done, file) -> reports.add(done)).execute();
			idleUntil(() -> !reports.isEmpty());
			settle();
			assertEquals("[false]", reports.toString());
		} finally {
			server().failRequests(null);
		}
	}

	@Test
	public void playerPlaysTheLinkTogglesTheControllerAndClosesAtTheEnd() throws Exception {
		server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviesPlayerActivity.class)
				.putExtra("LINK_MOVIES", PLAY + "film_101.m3u8");
		MoviesPlayerActivity player = Robolectric.buildActivity(MoviesPlayerActivity.class, intent).setup().get();
		View root = player.findViewById(R.id.root);
		long now = android.os.SystemClock.uptimeMillis();
		// A touch on the root shows the controller, which is read by reflection; Enter must hide
		// it again.
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		android.widget.MediaController controller = controller(player);
		assertTrue(controller.isShowing());
		root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		assertFalse(controller.isShowing());
		long end = System.currentTimeMillis() + 15000;
		// Advances the looper a second at a time until the player finishes itself at the end of
		// the stream, with a 15-second wall-clock limit.
		while (!player.isFinishing()) {
			assertTrue("never ended", System.currentTimeMillis() < end);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			Thread.sleep(20);
		}

		// An empty link must show a dialog with the text "Lỗi" instead of playing.
		Robolectric.buildActivity(MoviesPlayerActivity.class, new Intent(intent).putExtra("LINK_MOVIES", "")).setup();
		assertTrue(dialogTexts().contains("Lỗi"));
	}

	@Test
	public void errorScreenShowsItsMessageAfterThreeSecondsUntilDismissed() throws Exception {
		// The first screen is destroyed before its 3 seconds pass; idling past them checks that
		// the delayed step does not fail on the destroyed screen.
		Robolectric.buildActivity(BrowseErrorActivity.class).setup().pause().stop().destroy();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

		BrowseErrorActivity error = Robolectric.buildActivity(BrowseErrorActivity.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		View screen = error.findViewById(R.id.main_frame);
		List<String> shown = texts(screen);
		assertTrue(shown.contains(error.getString(R.string.error_fragment_message)));
		assertTrue(shown.contains(error.getString(R.string.dismiss_error)));
		// Clicking the dismiss text must remove the message from main_frame.
		clickText(screen, error.getString(R.string.dismiss_error));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(texts(error.findViewById(R.id.main_frame)).contains(error.getString(R.string.error_fragment_message)));
	}

	// ---- helpers ----

	static VerticalGridView headers(MainActivity main) throws Exception {
		// The headers fragment is found by its tag; getFragmentGrid may return null before its
		// view exists, so the wait checks that first and then waits for all eight header views.
		Fragment headers = main.getFragmentManager().findFragmentByTag("CustomHeadersFragment");
		idleUntil(() -> main.getFragmentGrid(headers) != null && main.getFragmentGrid(headers).getChildCount() == 8);
		return main.getFragmentGrid(headers);
	}

	/** The current page's rows, once it shows the given number. */
	static VerticalGridView rows(MainActivity main, int count) throws Exception {
		// The checks run in this order because the grid and then its adapter may still be null;
		// the final child count shows the rows were laid out and not only counted.
		idleUntil(() -> main.getFragmentGrid(main.currentFragment) != null
				&& main.getFragmentGrid(main.currentFragment).getAdapter() != null
				&& main.getFragmentGrid(main.currentFragment).getAdapter().getItemCount() == count
				&& main.getFragmentGrid(main.currentFragment).getChildCount() > 0);
		return main.getFragmentGrid(main.currentFragment);
	}

	/** The row titles, each scrolled into view to be read. */
	static List<String> rowTitles(VerticalGridView rows) throws Exception {
		// Only rows on screen have view holders, so each row is scrolled to and waited for, and
		// its title is read from the row view's first child. Scrolling back to 0 leaves the first
		// rows laid out for item().
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
			rows.scrollToPosition(i);
			final int row = i;
			idleUntil(() -> rows.findViewHolderForAdapterPosition(row) != null);
			titles.add(((TextView) ((ViewGroup) rows.findViewHolderForAdapterPosition(i).itemView).getChildAt(0)).getText().toString());
		}
		rows.scrollToPosition(0);
		return titles;
	}

	static View item(VerticalGridView rows, int row, int position) throws Exception {
		idleUntil(() -> rows.findViewHolderForAdapterPosition(row) != null);
		// The row view's second child is the row's own RecyclerView. position counts laid-out
		// children, not adapter items, so position 2 waits for three shown items.
		RecyclerView items = (RecyclerView) ((ViewGroup) rows.findViewHolderForAdapterPosition(row).itemView).getChildAt(1);
		idleUntil(() -> items.getChildCount() > position);
		return items.getChildAt(position);
	}

	static MoviesDetailActivity details(String id, int check) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviesDetailActivity.class)
				.putExtra("movies_id", id).putExtra("check", check);
		return Robolectric.buildActivity(MoviesDetailActivity.class, intent).setup().get();
	}

	/** The movies_id of the details screen just started, whose check must be the given one. */
	static String startedDetails(int check) {
		// Removes the Intent it reads from the queue; the default of -1 makes a missing check
		// extra fail against 0 and 1 alike.
		Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MoviesDetailActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(check, details.getIntExtra("check", -1));
		return details.getStringExtra("movies_id");
	}

	/** Whether a dialog shown after the first `from` ones held the text; a later task may have closed it. */
	static boolean shownSince(int from, String text) {
		List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = from; i < shown.size(); i++) {
			// texts checks only view visibility, not whether the dialog is still showing, so a
			// dialog closed since still counts.
			if (texts(shown.get(i).getWindow().getDecorView()).contains(text)) {
				return true;
			}
		}
		return false;
	}

	static String text(Object root, int id) {
		// root may be an activity or a view; a target that is not a TextView throws
		// ClassCastException.
		View view = root instanceof android.app.Activity ? ((android.app.Activity) root).findViewById(id) : ((View) root).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	/** A D-pad press as the window takes it: the activity's key handling, else focus moves that way. */
	static void dpad(android.app.Activity activity, int key, int direction) {
		View focused = activity.getWindow().getCurrentFocus();
		// If the activity does not take the key, focus moves by focusSearch from the focused view;
		// a null focus or no view in that direction throws. idle then runs the work the move
		// posted.
		if (!activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key))) {
			focused.focusSearch(direction).requestFocus(direction);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static void press(android.app.Activity activity, int key) {
		for (int i = 0; i < 2; i++) {
			activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
		}
	}

	static android.widget.MediaController controller(MoviesPlayerActivity player) throws Exception {
		java.lang.reflect.Field field = MoviesPlayerActivity.class.getDeclaredField("mediaController");
		field.setAccessible(true);
		return (android.widget.MediaController) field.get(player);
	}

	static void clickText(View root, String text) {
		// Depth-first search that clicks every TextView with that exact text, hidden ones
		// included, unlike texts, which skips views that are not visible.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}
}
