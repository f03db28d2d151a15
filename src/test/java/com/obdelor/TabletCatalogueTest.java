/*
 * Large-screen tests of the catalogue screens: live TV, films, shows, VOD, the video player and
 * broadcast receiver registration. Each test logs in with TabletAccountTest.login, then drives
 * lists, pagers and grids with clicks or made-up touch events. Results are read from
 * ObdeLorControllerLib's singleton lists and from the linkVideo field of
 * Utilities.getGlobalVariable(main), which holds the chosen stream. The helpers pager, grid and
 * page find the grid on the pager's current page, while tap and pullPastEnd send touch sequences
 * to views that react to gestures rather than to performClick.
 */
package com.obdelor;

import static com.obdelor.TabletAccountTest.login;
import static com.obdelor.TabletAccountTest.screen;
import static com.obdelor.TabletAccountTest.text;
import static com.obdelor.TabletTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.R;
import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.libs.HorizontalListView;
import com.obdelor.libs.PullToRefreshViewPager;
import com.obdelor.libs.Utilities;
import com.obdelor.main.FilmDetailFragment;
import com.obdelor.main.MainActivity;
import com.obdelor.main.VideoViewFragment;
import com.obdelor.tvchannel.LiveChannelTvFragment;
import com.obdelor.tvshow.ShowTvFragment;
import com.obdelor.videofilm.FilmCateFragment;
import com.obdelor.vodtv.VodTvFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInRunner;

/**
 * The LARGE_SCREEN qualifiers make every test here resolve the large-screen layouts and resources.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = LARGE_SCREEN)
public class TabletCatalogueTest {
	/**
	 * Common prefix of every expected stream link; each test appends the item's file name, for
	 * example channel_1.m3u8.
	 */
	private static final String PLAY = "https://api.streamapp.example/play/";

	@Test
	public void liveTvShowsCategoriesAndChannelPagesAndPlaysAChannel() throws Exception {
		MainActivity main = startTablet();
		login(main, "lan@obdelor.example", "matkhau", false);
		View live = screen(main, LiveChannelTvFragment.class);
		HorizontalListView categories = (HorizontalListView) live.findViewById(R.id.lvCateLive);
		idleUntil(() -> categories.getChildCount() == 4 && pager(live, R.id.pagerLive).getAdapter() != null);
		assertEquals("Tất cả", text(categories.getChildAt(0), R.id.tvCateName));
		assertEquals(2, pager(live, R.id.pagerLive).getAdapter().getCount());
		assertEquals(18, grid(pager(live, R.id.pagerLive), R.id.gvLiveTv).getCount());

		tap(categories, 1);
		idleUntil(() -> ObdeLorControllerLib.getInstance().getListLiveTv().size() == 8);
		assertEquals(1, pager(live, R.id.pagerLive).getAdapter().getCount());

		// Clicking a tile's image, not the grid item, starts playback of channel 1.
		click(grid(pager(live, R.id.pagerLive), R.id.gvLiveTv), 0, R.id.rlImage);
		screen(main, VideoViewFragment.class);
		assertEquals(PLAY + "channel_1.m3u8", Utilities.getGlobalVariable(main).linkVideo);
	}

	@Test
	public void payCheckedChannelIsRefusedUntilBoughtThenPlays() throws Exception {
		MainActivity main = startTablet();
		login(main, "lan@obdelor.example", "matkhau", false);
		View live = screen(main, LiveChannelTvFragment.class);
		HorizontalListView categories = (HorizontalListView) live.findViewById(R.id.lvCateLive);
		idleUntil(() -> categories.getChildCount() == 4);
		tap(categories, 3);
		idleUntil(() -> ObdeLorControllerLib.getInstance().getListLiveTv().size() == 8);
		GridView channels = grid(pager(live, R.id.pagerLive), R.id.gvLiveTv);
		click(channels, 4, R.id.rlImage);
		idleUntil(() -> dialogTexts().contains("Bạn cần mua gói VIP để xem nội dung này"));
		assertTrue(dialogTexts().contains("Xem thông tin"));
		// The negative button of the VIP dialog leads to the payment info dialog, recognised by
		// its btnLink.
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		idleUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.btnLink) != null);
		latestDialog().dismiss();

		server().grantPurchase("2", "21");
		click(channels, 4, R.id.rlImage);
		screen(main, VideoViewFragment.class);
		assertEquals(PLAY + "channel_21.m3u8", Utilities.getGlobalVariable(main).linkVideo);
	}

	@Test
	public void filmListsDetailsPagingAndPlay() throws Exception {
		MainActivity main = startTablet();
		login(main, "lan@obdelor.example", "matkhau", false);
		main.img_film.performClick();
		View film = screen(main, FilmCateFragment.class);
		idleUntil(() -> text(film, R.id.tvNameFilm).equals("Người Bắt Chước"));
		assertEquals("Số tập: 0 tập", text(film, R.id.tvCountEpisode));
		assertEquals("Quốc gia: Việt Nam", text(film, R.id.tvCountryFilm));
		assertEquals("Năm phát hành: 2010", text(film, R.id.tvYearFilm));
		ViewPager pager = pager(film, R.id.pagerFilm);
		assertEquals(3, pager.getAdapter().getCount());

		// Jumps to page index 2, the last of the 3 pages, because pullPastEnd drags from the last
		// page.
		pager.setCurrentItem(2, false);
		pullPastEnd((PullToRefreshViewPager) film.findViewById(R.id.pagerFilm));
		// The extra load brings the newest list to 24 films.
		idleUntil(() -> ObdeLorControllerLib.getInstance().getListFilmNewest().size() == 24);

		HorizontalListView lists = (HorizontalListView) film.findViewById(R.id.lvCateFilm);
		tap(lists, 1);
		idleUntil(() -> text(film, R.id.tvNameFilm).equals("Mùa Hè Xanh"));
		// The list at index 1 replaces the newest list with its 8 films and a new banner title.
		assertEquals(8, ObdeLorControllerLib.getInstance().getListFilmNewest().size());

		click(grid(pager(film, R.id.pagerFilm), R.id.gvFilm), 1, R.id.layout_movie);
		idleUntil(() -> text(film, R.id.tvNameFilm).equals("Hẻm Nhỏ"));
		film.findViewById(R.id.imgFilmDetail).performClick();
		View episodes = screen(main, FilmDetailFragment.class);
		assertEquals("Hẻm Nhỏ", text(episodes, R.id.tvTitleFilm));
		GridView tiles = grid(pager(episodes, R.id.pagerEpisode), R.id.gvFilm);
		assertEquals(8, tiles.getCount());
		// Tile index 2 shows episode 3, and clicking it plays its own episode link.
		assertEquals("Tập 3", text(tiles.getChildAt(2), R.id.text_title));
		click(tiles, 2, R.id.layout_movie);
		screen(main, VideoViewFragment.class);
		assertEquals(PLAY + "episode_10503.m3u8", Utilities.getGlobalVariable(main).linkVideo);

		main.onBackPressed();
		// Back during playback asks before stopping; Yes returns to the episode screen, and a
		// further back to the film screen.
		assertTrue(dialogTexts().contains("Do you want to stop?"));
		latestDialog().findViewById(R.id.btnYes).performClick();
		screen(main, FilmDetailFragment.class);
		main.onBackPressed();
		screen(main, FilmCateFragment.class);
	}

	@Test
	public void singleFilmBannerPlaysAfterThePurchaseCheck() throws Exception {
		MainActivity main = startTablet();
		login(main, "demo@obdelor.example", "123456", false);
		main.img_film.performClick();
		View film = screen(main, FilmCateFragment.class);
		idleUntil(() -> text(film, R.id.tvNameFilm).equals("Người Bắt Chước"));
		film.findViewById(R.id.imgFilmDetail).performClick();
		screen(main, VideoViewFragment.class);
		assertEquals(PLAY + "film_101.m3u8", Utilities.getGlobalVariable(main).linkVideo);
		main.onBackPressed();
		latestDialog().findViewById(R.id.btnYes).performClick();
		View again = screen(main, FilmCateFragment.class);

		click(grid(pager(again, R.id.pagerFilm), R.id.gvFilm), 2, R.id.layout_movie);
		idleUntil(() -> text(again, R.id.tvNameFilm).equals("Biển Lặng"));
		again.findViewById(R.id.imgFilmDetail).performClick();
		idleUntil(() -> dialogTexts().contains("Bạn cần mua gói VIP để xem nội dung này"));
		// The neutral button only closes the VIP dialog here, leaving the film screen in place for
		// the retry.
		clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
		server().grantPurchase("1", "103");
		again.findViewById(R.id.imgFilmDetail).performClick();
		screen(main, VideoViewFragment.class);
		assertEquals(PLAY + "film_103.m3u8", Utilities.getGlobalVariable(main).linkVideo);
	}

	@Test
	public void showCategoriesDetailsPagingAndEpisodes() throws Exception {
		MainActivity main = startTablet();
		login(main, "lan@obdelor.example", "matkhau", false);
		main.img_show.performClick();
		View show = screen(main, ShowTvFragment.class);
		idleUntil(() -> text(show, R.id.tvNameFilm).equals("Ai Là Triệu Phú mùa 1"));
		assertEquals(24, ObdeLorControllerLib.getInstance().getListShow().size());
		ViewPager pager = pager(show, R.id.pagerFilm);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		pullPastEnd((PullToRefreshViewPager) show.findViewById(R.id.pagerFilm));
		idleUntil(() -> ObdeLorControllerLib.getInstance().getListShow().size() == 26);

		// The category buttons sit inside the first child of lvCateFilm, so the strip is read one
		// level down.
		ViewGroup strip = (ViewGroup) ((ViewGroup) show.findViewById(R.id.lvCateFilm)).getChildAt(0);
		assertEquals(6, strip.getChildCount());
		strip.getChildAt(3).performClick();
		idleUntil(() -> text(show, R.id.tvNameFilm).equals("Vua Đầu Bếp"));
		assertEquals(1, ObdeLorControllerLib.getInstance().getListShow().size());
		show.findViewById(R.id.imgFilmDetail).performClick();
		View episodes = screen(main, FilmDetailFragment.class);
		assertEquals("Vua Đầu Bếp", text(episodes, R.id.tvTitleFilm));
		main.onBackPressed();
		screen(main, ShowTvFragment.class);
	}

	@Test
	public void vodCategoriesChannelsDaysAndProgrammes() throws Exception {
		MainActivity main = startTablet();
		login(main, "lan@obdelor.example", "matkhau", false);
		main.img_vodtv.performClick();
		View vod = screen(main, VodTvFragment.class);
		HorizontalListView days = (HorizontalListView) vod.findViewById(R.id.lvCateTime);
		ListView channels = (ListView) vod.findViewById(R.id.lvVod);
		ListView programmes = (ListView) vod.findViewById(R.id.lvProgram);
		idleUntil(() -> days.getChildCount() == 7 && programmes.getCount() == 8);
		assertEquals(12, channels.getCount());
		// The last day's label begins with "HN-".
		assertTrue(text(days.getChildAt(6), R.id.tvCateName).startsWith("HN-"));

		channels.performItemClick(null, 9, 0);
		com.syretix.obdelor.TvTestSupport.settle();
		vod.findViewById(R.id.btnCate).performClick();
		ViewGroup popup = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView()).getChildAt(0);
		assertEquals("Tất cả", ((TextView) popup.getChildAt(0)).getText().toString());
		popup.getChildAt(2).performClick();
		// Picking the popup entry filters the channel list, checked by the count of 6.
		idleUntil(() -> channels.getCount() == 6);
		com.syretix.obdelor.TvTestSupport.settle();

		channels.performItemClick(channels.getChildAt(0), 0, 0);
		// Both conditions confirm the details of the first filtered channel, id "2", have arrived.
		idleUntil(() -> ObdeLorControllerLib.getInstance().getListVodDetail().size() == 7
				&& "2".equals(ObdeLorControllerLib.getInstance().getListVod().get(0).getId()));
		tap(days, 3);
		// Day index 3 has no programmes, so a toast is shown and the programme list is hidden; day
		// index 4 shows it again.
		assertEquals("Không có chương trình được chọn!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, programmes.getVisibility());
		tap(days, 4);
		assertEquals(View.VISIBLE, programmes.getVisibility());
		idleUntil(() -> programmes.getChildCount() > 0);
		programmes.getChildAt(1).performClick();
		screen(main, VideoViewFragment.class);
		// The programme at index 1 plays the link built for that VOD item.
		assertEquals(PLAY + "vod_2_2_1.m3u8", Utilities.getGlobalVariable(main).linkVideo);
	}

	@Test
	public void screensListenForRepliesOnlyWhileShown() throws Exception {
		MainActivity main = startTablet();
		login(main, "demo@obdelor.example", "123456", false);
		android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
		for (int number : new int[] { 3, 5, 6, 8, 1 }) {
			main.replaceFragment(number);
			idleUntil(() -> main.findFragment() != null && main.findFragment().isResumed());
			com.syretix.obdelor.TvTestSupport.settle();
			Object receiver = ReflectionHelpers.getField(main.findFragment(), "receiver");
			long registered = registrations(receiver);
			instrumentation.callActivityOnPause(main);
			assertEquals(0, registrations(receiver));
			instrumentation.callActivityOnResume(main);
			// callActivityOnResume does not run onPostResume, so it is called by reflection to
			// finish the resume.
			ReflectionHelpers.callInstanceMethod(android.app.Activity.class, main, "onPostResume");
			assertEquals(registered, registrations(receiver));
		}
	}

	/**
	 * Counts registrations whose receiver is this exact instance, compared with ==, so other
	 * receivers are not counted.
	 */
	static long registrations(Object receiver) {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(wrapper -> wrapper.getBroadcastReceiver() == receiver).count();
	}

	@Test
	public void videoPlaysWithTheUserTokenResizesAndAsksBeforeStopping() throws Exception {
		MainActivity main = startTablet();
		login(main, "lan@obdelor.example", "matkhau", false);
		Utilities.getGlobalVariable(main).linkVideo = PLAY + "channel_1.m3u8";
		main.replaceFragment(4);
		View video = screen(main, VideoViewFragment.class);
		android.widget.VideoView surface = (android.widget.VideoView) video.findViewById(R.id.surface);
		ShadowVideoView player = shadowOf(surface);
		String token = ObdeLorControllerLib.getInstance().getUserModel().getTokenApp();
		// For this account the path is the link plus "?uid=2&token=" and the token from the user
		// model.
		assertEquals(PLAY + "channel_1.m3u8?uid=2&token=" + token, player.getVideoPath());
		surface.seekTo(1000);
		// The prepared callback is invoked by hand, and one second of main-looper time lets the
		// start take effect.
		player.getOnPreparedListener().onPrepared(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

		long now = SystemClock.uptimeMillis();
		// A touch on the surface makes the resize button visible.
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		View resize = video.findViewById(R.id.btnChangeSize);
		assertEquals(View.VISIBLE, resize.getVisibility());
		resize.performClick();
		// The first press sets the width to MATCH_PARENT and the second changes it back.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, surface.getLayoutParams().width);
		resize.performClick();
		assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, surface.getLayoutParams().width);

		player.getOnErrorListener().onError(null, 1, 0);
		assertTrue(dialogTexts().contains("Xảy ra lỗi khi load phim..."));
		assertTrue(dialogTexts().contains("Thử lại"));
		// The negative button of the error dialog leaves playback and returns to live TV.
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		screen(main, LiveChannelTvFragment.class);
	}

	@Test
	public void emptyLinkShowsTheLoadError() throws Exception {
		// An empty link shows the load error without any player error being fired.
		MainActivity main = startTablet();
		login(main, "lan@obdelor.example", "matkhau", false);
		Utilities.getGlobalVariable(main).linkVideo = "";
		main.replaceFragment(4);
		screen(main, VideoViewFragment.class);
		assertTrue(dialogTexts().contains("Xảy ra lỗi khi load phim..."));
	}

	// ---- helpers ----

	static ViewPager pager(View screen, int id) {
		// A PullToRefreshViewPager wraps the real pager, so the refreshable view is returned
		// instead of the wrapper.
		View view = screen.findViewById(id);
		return view instanceof PullToRefreshViewPager ? ((PullToRefreshViewPager) view).getRefreshableView() : (ViewPager) view;
	}

	/** The grid of the pager's current page. */
	static GridView grid(ViewPager pager, int id) throws Exception {
		// Waits first for a page at the current scroll position, then for the grid to have
		// laid-out children, so callers can use getChildAt directly.
		idleUntil(() -> page(pager) != null);
		GridView grid = (GridView) page(pager).findViewById(id);
		idleUntil(() -> grid.getChildCount() > 0);
		return grid;
	}

	private static View page(ViewPager pager) {
		// The current page is the child whose left edge equals the pager's scrollX; for example,
		// with 800 px pages at scrollX 800, the child whose left edge is 800; null while no child
		// lines up.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	static void click(AdapterView<?> list, int position, int id) throws Exception {
		// position indexes laid-out children, so it matches the adapter position only while the
		// list is scrolled to its start.
		list.getChildAt(position).findViewById(id).performClick();
	}

	/** A finger tap on the item at position. */
	static void tap(HorizontalListView list, int position) throws Exception {
		// Sends down and up 50 ms apart at the item's horizontal centre and y 10, then idles the
		// main looper so the tap's handling runs.
		View item = list.getChildAt(position);
		float x = item.getLeft() + item.getWidth() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger dragging the pager far leftwards at its last page, then letting go. */
	static void pullPastEnd(PullToRefreshViewPager pull) throws Exception {
		// Starts 10 px from the right edge and moves left in 20 px steps to x 10; for a width of
		// 400 that is a down at 390, moves at 370 down to 10 with times now+20 to now+380, and an
		// up at now+390.
		long now = SystemClock.uptimeMillis();
		float y = pull.getHeight() / 2f;
		int right = pull.getWidth() - 10;
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, y, 0));
		for (int x = right - 20; x >= 10; x -= 20) {
			pull.dispatchTouchEvent(MotionEvent.obtain(now, now + right - x, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + right, MotionEvent.ACTION_UP, 10, y, 0));
	}
}
