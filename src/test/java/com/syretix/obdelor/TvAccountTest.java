/*
 * Drives the TV account screens (login, register, forgotten password and password change) through
 * Robolectric against the local server. Each test checks three things: what lands in the "ObdeLor"
 * shared preferences, which activity is started next, and which text the newest dialog holds.
 * Helpers from TvTestSupport and TabletTestSupport carry the shared steps: starting the server,
 * typing into fields, and running the main looper with idleUntil until a server reply has shown.
 * Form checks go through assertRefused, which closes each dialog it reads so the next check waits
 * on a fresh one.
 */
package com.syretix.obdelor;

import static com.obdelor.TabletTestSupport.*;
import static com.syretix.obdelor.TvTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.calverex.R;
import com.syretix.obdelor.activity.ForgetPasswordActivity;
import com.syretix.obdelor.activity.LoginActivity;
import com.syretix.obdelor.activity.MainActivity;
import com.syretix.obdelor.activity.NewPasswordActivity;
import com.syretix.obdelor.activity.RegisterActivity;
import com.syretix.obdelor.lib.Utilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInRunner;

/**
 * The TV screen qualifiers make every activity in these tests inflate with the TV resource
 * configuration.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = TvTestSupport.TV_SCREEN)
public class TvAccountTest {

	/**
	 * Runs after every test, pass or fail, so the work settle waits on is done before the next
	 * test builds its screens.
	 */
	@After
	public void finishTheScreensWork() throws Exception {
		settle();
	}

	/**
	 * Mode 0 is private mode; this one file holds every key the tests read: Version, UserName,
	 * User_ID, Username and Password.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ObdeLor", 0);
	}

	@Test
	public void startShowsTheLoginFormOrGoesStraightInWithAStoredUser() throws Exception {
		// With no stored user, the login screen stays open, writes Version, and starts nothing;
		// the null check proves no activity was queued.
		LoginActivity login = startTv();
		assertEquals("1.0", prefs().getString("Version", ""));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// commit writes synchronously, so the second startTv already sees both keys and must hand
		// on to MainActivity and finish the login screen.
		prefs().edit().putString("UserName", "demo@obdelor.example").putString("User_ID", "1").commit();
		LoginActivity again = startTv();
		next(MainActivity.class);
		assertTrue(again.isFinishing());
	}

	@Test
	public void startWithoutNetworkOffersRetryAndExit() throws Exception {
		server();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection, so setup must show the
		// not-connected message with two buttons instead of a form.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.buildActivity(LoginActivity.class).setup();
		// No idleUntil here, so the dialog is expected to be on show by the time setup returns.
		assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.message_network_not_conntected)));
		assertTrue(dialogTexts().contains("Thử lại"));
		assertTrue(dialogTexts().contains("Thoát"));
	}

	@Test
	public void loginStoresTheProfileAndOpensTheMenu() throws Exception {
		loginTv("lan@obdelor.example", "matkhau");
		// The stored User_ID "2" comes from the server's reply, Username holds the short name
		// apart from the email, and Password holds Utilities.hashPassword of the typed text rather
		// than the text itself.
		assertEquals("2", prefs().getString("User_ID", ""));
		assertEquals("lan@obdelor.example", prefs().getString("UserName", ""));
		assertEquals("lan", prefs().getString("Username", ""));
		assertEquals(Utilities.hashPassword("matkhau"), prefs().getString("Password", ""));
	}

	@Test
	public void enterOnALinkOrInThePasswordActsOnce() throws Exception {
		LoginActivity login = startTv();
		// getNextStartedActivity removes each intent it returns, so the null check after each next
		// proves the Enter press started only one activity.
		enter(login.findViewById(R.id.txt_register));
		next(RegisterActivity.class);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		type(login, R.id.edit_user, "lan@obdelor.example");
		type(login, R.id.edit_password, "matkhau");
		enter(login.findViewById(R.id.edit_password));
		next(MainActivity.class);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void formInputsAreCheckedBeforeSending() throws Exception {
		LoginActivity login = startTv();
		// Each call fills the field under test with bad input and the other field with something
		// valid: an empty email, an email with nothing after '@', and a one-space password that
		// must count as empty.
		assertRefused(login, R.id.btn_login, R.string.email_empty, R.id.edit_user, "", R.id.edit_password, "x");
		assertRefused(login, R.id.btn_login, R.string.email_not_true, R.id.edit_user, "lan@", R.id.edit_password, "x");
		assertRefused(login, R.id.btn_login, R.string.password_empty, R.id.edit_user, "lan@obdelor.example", R.id.edit_password, " ");

		login.findViewById(R.id.txt_register).performClick();
		RegisterActivity register = next(RegisterActivity.class);
		// Register is reached through the login screen's link, as a user would; "tv" is typed into
		// edUserName before the mismatch check so only the differing passwords are left to refuse.
		assertRefused(register, R.id.btnSignup, R.string.email_not_true, R.id.edEmail, "new", R.id.edUserName, "u");
		assertRefused(register, R.id.btnSignup, R.string.username_empty, R.id.edEmail, "tv@obdelor.example", R.id.edUserName, "");
		type(register, R.id.edUserName, "tv");
		assertRefused(register, R.id.btnSignup, R.string.password_not_like, R.id.edPassword, "abc", R.id.edRePassword, "abd");

		login.findViewById(R.id.txt_forget_pass).performClick();
		ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
		// The forgot-password screen has one field, so it is passed as both field1 and field2.
		assertRefused(forget, R.id.btn_login, R.string.email_empty, R.id.edit_email, " ", R.id.edit_email, " ");

		// NewPasswordActivity reads the account from the UserName extra; the old password typed
		// next stays through both checks below.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class).putExtra("UserName", "lan@obdelor.example");
		NewPasswordActivity change = Robolectric.buildActivity(NewPasswordActivity.class, intent).setup().get();
		type(change, R.id.edit_pass_old, "matkhau");
		assertRefused(change, R.id.btn_update_pass, R.string.password_not_like, R.id.edit_pass_new, "moi1", R.id.edit_pass_new1, "moi2");
		// Two empty new passwords are equal, so this refusal must come from emptiness and not from
		// the mismatch rule.
		assertRefused(change, R.id.btn_update_pass, R.string.password_empty, R.id.edit_pass_new, "", R.id.edit_pass_new1, "");
	}

	@Test
	public void serverRefusalsShowTheServerMessage() throws Exception {
		LoginActivity login = startTv();
		type(login, R.id.edit_user, "lan@obdelor.example");
		type(login, R.id.edit_password, "sai");
		login.findViewById(R.id.btn_login).performClick();
		// The expected text is the server's own refusal message, and idleUntil is needed because
		// the reply arrives on another thread.
		idleUntil(() -> dialogTexts().contains("Email hoặc mật khẩu không đúng"));

		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fillRegister(register, "lan@obdelor.example");
		idleUntil(() -> dialogTexts().contains("Email đã được sử dụng"));

		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(forget, R.id.edit_email, "nobody@obdelor.example");
		forget.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> dialogTexts().contains("Email không tồn tại trong hệ thống"));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class).putExtra("UserName", "lan@obdelor.example");
		NewPasswordActivity change = Robolectric.buildActivity(NewPasswordActivity.class, intent).setup().get();
		type(change, R.id.edit_pass_old, "sai");
		type(change, R.id.edit_pass_new, "moi");
		type(change, R.id.edit_pass_new1, "moi");
		change.findViewById(R.id.btn_update_pass).performClick();
		idleUntil(() -> dialogTexts().contains("Mật khẩu hiện tại không đúng"));
	}

	@Test
	public void registerMakesTheAccountStoresItAndOpensTheMenu() throws Exception {
		server();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fillRegister(register, "tivi@obdelor.example");
		// After the success dialog, MainActivity must start; Username must equal the part of the
		// email before '@', as typed by fillRegister.
		idleUntil(() -> dialogTexts().contains("Đăng ký thành công"));
		next(MainActivity.class);
		assertEquals("tivi@obdelor.example", prefs().getString("UserName", ""));
		assertEquals("tivi", prefs().getString("Username", ""));
	}

	@Test
	public void forgotPasswordLogsInWithTheReturnedProfile() throws Exception {
		server();
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(forget, R.id.edit_email, "demo@obdelor.example");
		forget.findViewById(R.id.btn_login).performClick();
		// A forgotten-password request for the first account also logs in: MainActivity starts and
		// the User_ID "1" from the reply is stored.
		idleUntil(() -> dialogTexts().contains("Mật khẩu đã được gửi tới email của bạn"));
		next(MainActivity.class);
		assertEquals("1", prefs().getString("User_ID", ""));
	}

	@Test
	public void changePasswordStoresTheNewOneAndOnlyItLogsIn() throws Exception {
		server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPasswordActivity.class).putExtra("UserName", "hoa@obdelor.example");
		NewPasswordActivity change = Robolectric.buildActivity(NewPasswordActivity.class, intent).setup().get();
		type(change, R.id.edit_pass_old, "cu123");
		type(change, R.id.edit_pass_new, "moi");
		type(change, R.id.edit_pass_new1, "moi");
		change.findViewById(R.id.btn_update_pass).performClick();
		// Waits until the stored Password is the hash of "moi"; the login attempts below then show
		// the server also changed: the old password is refused and the new one accepted.
		idleUntil(() -> Utilities.hashPassword("moi").equals(prefs().getString("Password", "")));

		LoginActivity login = startTv();
		type(login, R.id.edit_user, "hoa@obdelor.example");
		type(login, R.id.edit_password, "cu123");
		login.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> dialogTexts().contains("Email hoặc mật khẩu không đúng"));
		type(login, R.id.edit_password, "moi");
		login.findViewById(R.id.btn_login).performClick();
		next(MainActivity.class);
	}

	/**
	 * The user name is the email up to '@', so "tivi@..." gives "tivi"; an email without '@' makes
	 * indexOf return -1 and substring throw. Both password fields match, so only the server can
	 * refuse.
	 */
	private static void fillRegister(RegisterActivity register, String email) {
		type(register, R.id.edEmail, email);
		type(register, R.id.edUserName, email.substring(0, email.indexOf('@')));
		type(register, R.id.edPassword, "abc123");
		type(register, R.id.edRePassword, "abc123");
		register.findViewById(R.id.btnSignup).performClick();
	}

	/** Types two fields, presses the button and expects the string's dialog, which it closes. */
	private static void assertRefused(android.app.Activity activity, int button, int message, int field1, String text1,
			int field2, String text2) throws Exception {
		type(activity, field1, text1);
		type(activity, field2, text2);
		activity.findViewById(button).performClick();
		// The previous check's dialog is dismissed at the end of each call; were it still showing,
		// this wait would pass at once and the assertion would read the old text.
		idleUntil(() -> latestDialog() != null);
		// The dialog's texts are the failure message, so a failing run shows what the dialog
		// actually held.
		assertTrue(dialogTexts().toString(), dialogTexts().contains(activity.getString(message)));
		latestDialog().dismiss();
	}
}
