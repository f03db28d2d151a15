package com.syretix.obdelor;

import static com.obdelor.TabletTestSupport.idleUntil;
import static com.obdelor.TabletTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calverex.R;
import com.syretix.obdelor.activity.LoginActivity;
import com.syretix.obdelor.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the TV UI as a user does: from its launcher, against the stand-in server.
 */
public class TvTestSupport {
	public static final String TV_SCREEN = "w960dp-h540dp-land-television-xhdpi";

	/** LoginActivity after its version check. */
	public static LoginActivity startTv() throws Exception {
		server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idleUntil(() -> !RuntimeEnvironment.getApplication().getSharedPreferences("ObdeLor", 0)
				.getString("Version", "").isEmpty());
		return login;
	}

	/** The activity the last one started, which must be of the given class, now running. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> type) throws Exception {
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, next[0]).setup().get();
		if (activity instanceof MainActivity) {
			settle();
		}
		return activity;
	}

	/**
	 * Waits until the screens' requests are done: the menu prefetches films and shows after its
	 * channels, and their replies close the current dialog. A task still in the background, or a
	 * Retrofit thread named after its request, has yet to hand on its reply.
	 */
	public static void settle() throws Exception {
		java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		idleUntil(() -> tasks.getActiveCount() == 0 && server().isQuietFor(300) && Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> thread.getName().startsWith("Retrofit-") && !thread.getName().equals("Retrofit-Idle")));
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Logs in from the login form and opens the main menu. */
	public static MainActivity loginTv(String email, String password) throws Exception {
		LoginActivity login = startTv();
		type(login, R.id.edit_user, email);
		type(login, R.id.edit_password, password);
		login.findViewById(R.id.btn_login).performClick();
		return next(MainActivity.class);
	}

	/** ENTER pressed and released on the focused view, as a remote's OK button gives it. */
	public static void enter(View view) {
		view.requestFocus();
		view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
	}

	public static View find(Activity activity, int id) {
		return activity.findViewById(id);
	}
}
