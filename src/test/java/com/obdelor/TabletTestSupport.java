package com.obdelor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdelor.main.MainActivity;
import com.obdelor.main.SplashScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Runs the tablet UI as a user does: from the launcher, against the stand-in server.
 */
public class TabletTestSupport {
	public static final String LARGE_SCREEN = "w1280dp-h800dp-land-mdpi";

	public static StandInServer server() throws Exception {
		return StandInServer.start();
	}

	/** Runs the main looper until the condition holds; the server answers on other threads. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** SplashScreen until it hands on to MainActivity, which is then started. */
	public static MainActivity startTablet() throws Exception {
		server();
		Robolectric.buildActivity(SplashScreen.class).setup();
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertTrue(next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The texts of the views on show under root, in order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The texts of the latest dialog, which must be on show. */
	public static List<String> dialogTexts() {
		Dialog dialog = latestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		return texts(dialog.getWindow().getDecorView());
	}

	public static void clickDialogButton(int which) {
		((AlertDialog) latestDialog()).getButton(which).performClick();
	}

	public static Activity activity(Object fragmentHost) {
		return (Activity) fragmentHost;
	}
}
