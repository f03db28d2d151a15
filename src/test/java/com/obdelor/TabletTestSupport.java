package com.obdelor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdelor.controllibs.ObdeLorControllerLib;
import com.obdelor.main.MainActivity;
import com.obdelor.main.SplashScreen;

import java.util.ArrayList;
import java.time.Duration;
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
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** SplashScreen until it hands on to MainActivity, which is then started; a new process each time. */
	public static MainActivity startTablet() throws Exception {
		server();
		java.lang.reflect.Field controller = ObdeLorControllerLib.class.getDeclaredField("dmmtController");
		controller.setAccessible(true);
		controller.set(null, null);
		Robolectric.buildActivity(SplashScreen.class).setup();
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertTrue(next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	/** The latest dialog on show, or null. */
	public static Dialog latestDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
				return shown.get(i);
			}
		}
		return null;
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

	/** The texts of the latest dialog on show; none when there is none. */
	public static List<String> dialogTexts() {
		Dialog dialog = latestDialog();
		return dialog == null ? new ArrayList<String>() : texts(dialog.getWindow().getDecorView());
	}

	public static void clickDialogButton(int which) {
		((AlertDialog) latestDialog()).getButton(which).performClick();
	}

}
