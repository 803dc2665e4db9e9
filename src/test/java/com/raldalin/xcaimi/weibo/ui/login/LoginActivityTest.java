/*
 * Tests the login screen against the stub server: password login, auto-login, logout from home, a
 * wrong password, and the register and reset flows that both end in a login. type and login fill
 * the form and press its button. loggedInNick gives the session's nickname, or null with no
 * session. sentCode polls the store for the code the server recorded for a phone, so the test can
 * type it in.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log in, auto-login, log out, register by phone and reset a forgotten password. */
public class LoginActivityTest extends AppTestCase {
	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private LoginActivity login(String name, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_mobile_or_email, name);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private static String loggedInNick() {
		return app().getWeiboSession() == null ? null : app().getWeiboSession().getNickname();
	}

	@Test
	public void logsInSuggestsAutoLogsInAndLogsOut() {
		LoginActivity login = login("13800000001", "123456");
		waitFor("the session", () -> login.isFinishing());
		assertEquals("价值投资者", loggedInNick());
		started(login, MyHomeActivity.class);
		// Logging in also copies user 1's stocks into the local database, checked here for code
		// 601318 with a type argument of 2.
		waitFor("the synced stocks", () -> new StockDao(app()).findMyStockForUser("601318", (short) 2, "1") != null);

		// With the session cleared, restarting the login screen must log in again from the
		// remembered account.
		app().setWeiboSession(null);
		LoginActivity auto = start(LoginActivity.class);
		waitFor("the auto-login", () -> loggedInNick() != null);
		// Picking the first suggestion after a partial phone number fills the remembered password
		// back in.
		type(auto, R.id.et_password, "");
		type(auto, R.id.et_mobile_or_email, "1380000000");
		auto.accountField.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("123456", auto.passwordField.getText().toString());

		MyHomeActivity home = start(MyHomeActivity.class);
		// The exit menu item starts login, clears the session and finishes home. The intent it
		// started is replayed through start.
		shadowOf(home).clickMenuItem(R.id.my_exit_menu);
		start(LoginActivity.class, nextStarted(home));
		assertNull(loggedInNick());
		assertTrue(home.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheServersError() {
		login("13800000001", "wrong");
		// The dialog must show the error text exactly as the server returned it.
		waitFor("the server's error", () -> "用户名或密码错误".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertNull(loggedInNick());
	}

	private String sentCode(String phone) {
		waitFor("the SMS code", () -> server.store().find("phonecode", "phone", phone) != null);
		return (String) server.store().find("phonecode", "phone", phone).get("code");
	}

	private void loginWith(Intent intent) {
		start(LoginActivity.class, intent);
		waitFor("the login", () -> loggedInNick() != null);
	}

	@Test
	public void registersByPhoneThenLogsIn() {
		RegisterActivity reg = start(RegisterActivity.class);
		type(reg, R.id.et_mphone, "13900000009");
		reg.findViewById(R.id.btn_getcode).performClick();
		type(reg, R.id.et_code, sentCode("13900000009"));
		type(reg, R.id.et_nick, "新股民");
		reg.findViewById(R.id.btn_register).performClick();
		// Login started with the intent that registration launched must log in by itself, and it
		// does so as the new account.
		loginWith(started(reg, LoginActivity.class));
		assertEquals("新股民", loggedInNick());
	}

	@Test
	public void resetsAForgottenPasswordThenLogsIn() {
		ForgetPasswordActivity reset = start(ForgetPasswordActivity.class);
		type(reset, R.id.et_mphone, "13800000002");
		reset.findViewById(R.id.btn_getcode).performClick();
		type(reset, R.id.et_code, sentCode("13800000002"));
		// Resetting the password for user 2's phone ends in a login as user 2.
		reset.findViewById(R.id.btn_resetpwd).performClick();
		loginWith(started(reset, LoginActivity.class));
		assertEquals("短线快手", loggedInNick());
	}
}
