/*
 * Large-screen tests of the account flow through MainActivity: login, sign-up, input checks,
 * server refusals, user info, VIP payment info and back navigation. Each test types into views and
 * clicks them, then checks the current fragment, dialog texts and field values. Calls made before
 * startTablet, such as server().makeVip, shape what the app later receives. The static helpers
 * screen, text, type and login are also used by TabletCatalogueTest, so changing them affects both
 * classes.
 */
package com.obdelor;

import static com.obdelor.TabletTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.R;
import com.obdelor.main.MainActivity;
import com.obdelor.tvchannel.LiveChannelTvFragment;
import com.obdelor.user.UserInfoFragment;
import com.obdelor.user.UserLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInRunner;

/**
 * The LARGE_SCREEN qualifiers make every test here resolve the large-screen layouts and resources.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = LARGE_SCREEN)
public class TabletAccountTest {

	@Test
	public void loginOpensLiveTvAndTheRememberBoxFillsTheNextLoginScreen() throws Exception {
		MainActivity main = startTablet();
		login(main, "demo@obdelor.example", "123456", true);
		assertTrue(main.findFragment() instanceof LiveChannelTvFragment);

		// A second activity is built rather than reusing main, so the filled fields can only come
		// from saved state, not from the first activity's views.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		View login = screen(again, UserLoginFragment.class);
		assertEquals("demo@obdelor.example", text(login, R.id.edit_username));
		assertEquals("123456", text(login, R.id.edit_password));
	}

	@Test
	public void loginAndSignUpInputsAreCheckedBeforeSending() throws Exception {
		MainActivity main = startTablet();
		View login = screen(main, UserLoginFragment.class);
		assertEquals(R.string.email_empty, loginRefusal(main, login, "", "x"));
		assertEquals(R.string.email_not_true, loginRefusal(main, login, "demo@", "x"));
		// A password of one space is refused as empty, not sent.
		assertEquals(R.string.password_empty, loginRefusal(main, login, "demo@obdelor.example", " "));

		assertEquals(R.string.email_empty, signUpRefusal(main, login, "", "u", "p", "p"));
		// An address without "@" gets email_not_true, while "demo@" above shows a missing domain
		// is also caught.
		assertEquals(R.string.email_not_true, signUpRefusal(main, login, "new.user", "u", "p", "p"));
		assertEquals(R.string.username_empty, signUpRefusal(main, login, "new@obdelor.example", "", "p", "p"));
		// Both password fields empty give password_empty, while different values give
		// password_not_like on the next line.
		assertEquals(R.string.password_empty, signUpRefusal(main, login, "new@obdelor.example", "u", "", ""));
		assertEquals(R.string.password_not_like, signUpRefusal(main, login, "new@obdelor.example", "u", "p", "q"));
	}

	@Test
	public void serverRefusalsShowTheServerMessage() throws Exception {
		MainActivity main = startTablet();
		View login = screen(main, UserLoginFragment.class);
		type(login, R.id.edit_username, "demo@obdelor.example");
		type(login, R.id.edit_password, "wrong");
		login.findViewById(R.id.layout_login).performClick();
		// A wrong password keeps the user on the login screen and shows the message text from the
		// server reply.
		idleUntil(() -> dialogTexts().contains("Email hoặc mật khẩu không đúng"));
		assertTrue(main.findFragment() instanceof UserLoginFragment);

		login.findViewById(R.id.layout_register).performClick();
		View signUp = latestDialog().getWindow().getDecorView();
		// This address already belongs to a test account, so the server refuses the sign-up.
		fillSignUp(signUp, "lan@obdelor.example", "lan2", "abc", "abc");
		signUp.findViewById(R.id.btnSignup).performClick();
		idleUntil(() -> dialogTexts().contains("Email đã được sử dụng"));
	}

	@Test
	public void signUpMakesTheAccountAndCopiesTheEmailToLogin() throws Exception {
		MainActivity main = startTablet();
		View login = screen(main, UserLoginFragment.class);
		login.findViewById(R.id.layout_register).performClick();
		final android.app.Dialog signUpDialog = latestDialog();
		View signUp = signUpDialog.getWindow().getDecorView();
		fillSignUp(signUp, "minh@obdelor.example", "minh", "secret", "secret");
		signUp.findViewById(R.id.btnSignup).performClick();
		// The success message must come in a dialog other than the sign-up dialog itself.
		idleUntil(() -> latestDialog() != signUpDialog && dialogTexts().contains("Đăng ký thành công"));
		// Closing the success dialog also closes the sign-up dialog and copies the new email to
		// the login field, as the next lines check.
		clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
		idleUntil(() -> !signUpDialog.isShowing());
		assertEquals("minh@obdelor.example", text(login, R.id.edit_username));

		// Logging in with the new credentials reaching live TV proves the account was really
		// created.
		type(login, R.id.edit_password, "secret");
		login.findViewById(R.id.layout_login).performClick();
		idleUntil(() -> main.findFragment() instanceof LiveChannelTvFragment);
	}

	@Test
	public void signUpCancelClosesTheDialog() throws Exception {
		MainActivity main = startTablet();
		screen(main, UserLoginFragment.class).findViewById(R.id.layout_register).performClick();
		android.app.Dialog signUp = latestDialog();
		signUp.findViewById(R.id.btnCancle).performClick();
		assertFalse(signUp.isShowing());
	}

	@Test
	public void appInfoLeadsToUserInfoWithoutExpiryForAPlainUser() throws Exception {
		MainActivity main = startTablet();
		login(main, "lan@obdelor.example", "matkhau", false);
		main.imgSetting.performClick();
		// The settings dialog opened from imgSetting shows the version text and holds the button
		// to user info.
		assertTrue(dialogTexts().contains("1.0 beta"));
		latestDialog().findViewById(R.id.btnInfoUser).performClick();
		View info = screen(main, UserInfoFragment.class);
		assertEquals("Xin chào lan,", text(info, R.id.tvNameUser));
		assertEquals("lan@obdelor.example", text(info, R.id.edEmail));
		assertEquals("0912345678", text(info, R.id.edPhone));
		assertEquals("Trần Thị Lan", text(info, R.id.edFullName));
		assertTrue(((android.widget.RadioButton) info.findViewById(R.id.rdFemale)).isChecked());
		assertEquals("15/08/2015", text(info, R.id.tvCreateValue));
		assertEquals(View.GONE, info.findViewById(R.id.tvExpireDayValue).getVisibility());
	}

	@Test
	public void vipUserSeesExpiryAndItsRowOpensPaymentInfo() throws Exception {
		// The account is made VIP before the app starts, so the login reply already carries the
		// expiry date.
		server().makeVip("demo@obdelor.example", "31/12/2027");
		MainActivity main = startTablet();
		login(main, "demo@obdelor.example", "123456", false);
		// Fragment number 2 opens UserInfoFragment directly, as the next line confirms.
		main.replaceFragment(2);
		View info = screen(main, UserInfoFragment.class);
		assertEquals(View.VISIBLE, info.findViewById(R.id.tvExpireDayValue).getVisibility());
		assertEquals("31/12/2027", text(info, R.id.tvExpireDayValue));

		info.findViewById(R.id.tvStarExpireDay).performClick();
		// The payment dialog appears only after its content arrives, so the test waits for btnLink
		// instead of for any dialog.
		idleUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.btnLink) != null);
		android.widget.Button link = (android.widget.Button) latestDialog().findViewById(R.id.btnLink);
		assertEquals("Mua gói VIP", link.getText().toString());
		android.webkit.WebView page = (android.webkit.WebView) latestDialog().findViewById(R.id.webviewPyment);
		// The payment text is loaded as HTML with UTF-8, so the accented heading survives.
		assertEquals("UTF-8", shadowOf(page).getLastLoadDataWithBaseURL().encoding);
		assertEquals("<h3>Gói VIP</h3><p>Xem tất cả kênh và phim.</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
		link.performClick();
		// Pressing the link starts a VIEW intent whose address carries uid 1 for this account.
		Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("https://api.payment-service.example/buy?uid=1", browse.getDataString());
	}

	@Test
	public void backAsksBeforeLeavingAndReturnsFromUserInfo() throws Exception {
		MainActivity main = startTablet();
		screen(main, UserLoginFragment.class);
		main.onBackPressed();
		assertTrue(dialogTexts().contains("Do you want to exit?"));
		latestDialog().findViewById(R.id.btnNo).performClick();
		// Answering No removes the exit dialog, leaving no latest dialog.
		assertNull(latestDialog());

		login(main, "lan@obdelor.example", "matkhau", false);
		main.replaceFragment(2);
		screen(main, UserInfoFragment.class);
		main.onBackPressed();
		screen(main, LiveChannelTvFragment.class);
		main.onBackPressed();
		assertTrue(dialogTexts().contains("Do you want to exit?"));
		latestDialog().findViewById(R.id.btnNo).performClick();
		// Declining the exit prompt keeps live TV as the current fragment.
		assertTrue(main.findFragment() instanceof LiveChannelTvFragment);
	}

	// ---- helpers ----

	static View screen(MainActivity main, Class<?> type) throws Exception {
		// The fragment can already be of the right type before its view exists, so both conditions
		// are required before the view is returned.
		idleUntil(() -> type.isInstance(main.findFragment()) && main.findFragment().getView() != null);
		return main.findFragment().getView();
	}

	static String text(View root, int id) {
		// EditText extends TextView, so this reads typed fields as well as labels.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * Sets the remember box explicitly on every call, then returns only after live TV is shown.
	 */
	static void login(MainActivity main, String email, String password, boolean remember) throws Exception {
		View login = screen(main, UserLoginFragment.class);
		type(login, R.id.edit_username, email);
		type(login, R.id.edit_password, password);
		((android.widget.CheckBox) login.findViewById(R.id.chk_remember)).setChecked(remember);
		login.findViewById(R.id.layout_login).performClick();
		View live = screen(main, LiveChannelTvFragment.class);
		// Waiting for the live pager's adapter means channel data has loaded, so callers start
		// from a filled live screen.
		idleUntil(() -> ((android.support.v4.view.ViewPager) live.findViewById(R.id.pagerLive)).getAdapter() != null);
	}

	/**
	 * Returns the resource id of the input message shown after the login attempt.
	 */
	private static int loginRefusal(MainActivity main, View login, String email, String password) throws Exception {
		type(login, R.id.edit_username, email);
		type(login, R.id.edit_password, password);
		login.findViewById(R.id.layout_login).performClick();
		return shownString(main);
	}

	private static void fillSignUp(View signUp, String email, String name, String password, String again) {
		type(signUp, R.id.edEmail, email);
		type(signUp, R.id.edUserName, name);
		type(signUp, R.id.edPassword, password);
		type(signUp, R.id.edRePassword, again);
	}

	/**
	 * Opens a fresh sign-up dialog on each call and dismisses it after reading the message, so the
	 * next call finds its own dialog as the latest one.
	 */
	private static int signUpRefusal(MainActivity main, View login, String email, String name, String password,
			String again) throws Exception {
		login.findViewById(R.id.layout_register).performClick();
		android.app.Dialog signUp = latestDialog();
		fillSignUp(signUp.getWindow().getDecorView(), email, name, password, again);
		signUp.findViewById(R.id.btnSignup).performClick();
		int shown = shownString(main);
		signUp.dismiss();
		return shown;
	}

	/** The string resource the latest dialog shows, after closing it. */
	private static int shownString(MainActivity main) throws Exception {
		// Checks the five input messages in a fixed order; the first one found in the latest
		// dialog is closed with the neutral button and its id returned.
		idleUntil(() -> latestDialog() != null);
		for (int id : new int[]{R.string.email_empty, R.string.email_not_true, R.string.password_empty,
				R.string.username_empty, R.string.password_not_like}) {
			if (dialogTexts().contains(main.getString(id))) {
				clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
				return id;
			}
		}
		// No known message means the local check did not fire, so the test fails and prints what
		// the dialog held.
		fail("no input message in " + dialogTexts());
		// Never reached after fail, but Java requires a return value on this path.
		return 0;
	}
}
