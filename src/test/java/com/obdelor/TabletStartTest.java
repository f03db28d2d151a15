/*
 * Large-screen tests of app start: the login screen after startTablet, and the dialogs
 * SplashScreen shows for a server in maintenance, a small screen and no network. Server status and
 * network state are set before the splash activity is built, and each test then checks the texts
 * of the latest dialog.
 */
package com.obdelor;

import static com.obdelor.TabletTestSupport.*;
import static org.junit.Assert.*;

import com.calverex.R;
import com.obdelor.main.MainActivity;
import com.obdelor.main.SplashScreen;
import com.obdelor.user.UserLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import standin.StandInRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The LARGE_SCREEN qualifiers apply to every test here unless a test sets its own.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = LARGE_SCREEN)
public class TabletStartTest {

	@Test
	public void startOpensTheLoginScreen() throws Exception {
		MainActivity main = startTablet();
		idleUntil(() -> main.findFragment() != null && main.findFragment().getView() != null);
		assertTrue(main.findFragment() instanceof UserLoginFragment);
		assertTrue(texts(main.getWindow().getDecorView()).contains("Đăng nhập"));
	}

	@Test
	public void serverDownShowsTheExitDialogWithTheServerMessage() throws Exception {
		// A server status of "0" makes the splash show the server's maintenance message with an
		// exit button.
		server().setServerStatus("0");
		try {
			Robolectric.buildActivity(SplashScreen.class).setup();
			idleUntil(() -> latestDialog() != null);
			assertTrue(dialogTexts().contains("Hệ thống đang bảo trì, vui lòng quay lại sau!"));
			assertTrue(dialogTexts().contains("Thoát"));
		} finally {
			// The finally block puts the status back to "1" even when an assertion fails.
			server().setServerStatus("1");
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-port-mdpi")
	public void smallScreenSendsToGooglePlay() throws Exception {
		server();
		Robolectric.buildActivity(SplashScreen.class).setup();
		idleUntil(() -> latestDialog() != null);
		assertTrue(dialogTexts().contains("Thông báo!"));
		assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.goto_googleplay)));
	}

	@Test
	public void noNetworkOffersRetryAndExit() throws Exception {
		server();
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With no active network the splash offers Retry and Close.
		org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashScreen.class).setup();
		idleUntil(() -> latestDialog() != null);
		assertTrue(dialogTexts().contains("Check internet connection!"));
		assertTrue(dialogTexts().contains("Retry"));
		assertTrue(dialogTexts().contains("Close"));
	}
}
