/*
 * Walks a guest through signing up for the 模拟赛. It starts at the account screen, which sends
 * guests to registration, requests a code, fails once with a wrong code, then succeeds with the
 * code read from the store. Success hands the new credentials to the login screen and creates a
 * vstock account.
 */
package com.raldalin.xcaimi.vtrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Signing up for the 模拟赛 with the code sent to the phone. */
public class VtradeRegisterActivityTest extends VtradeTestCase {
	@Test
	public void guestSignsUpWithTheSentCodeAndIsLoggedIn() {
		// my 模拟赛 account sends a guest to the sign-up as it is created, and finishes
		Intent intent = new Intent(app(), VtradeMainActivity.class).putExtra("accountType", 1);
		// Only create() runs, because the screen finishes in it for a guest and records the launch
		// of the sign-up.
		VtradeMainActivity main = Robolectric.buildActivity(VtradeMainActivity.class, intent).create().get();
		assertTrue(main.isFinishing());
		VtradeRegisterActivity a = start(VtradeRegisterActivity.class, nextStarted(main));
		((EditText) a.findViewById(R.id.et_mphone)).setText("13900000009");
		a.findViewById(R.id.btn_getcode).performClick();
		assertEquals("已发送验证码到您的手机", alert());
		// The sent code is read back from the store rather than assumed.
		String sent = (String) server.store().find("validateCode", "mphone", "13900000009").get("code");
		((EditText) a.findViewById(R.id.et_code)).setText(sent.equals("654321") ? "123456" : "654321");
		((EditText) a.findViewById(R.id.et_nick)).setText("新手");
		// The code typed before this tap always differs from the sent one: 123456 when 654321 was
		// sent, otherwise 654321. That makes 验证码错误 certain.
		a.findViewById(R.id.btn_register).performClick();
		assertEquals("验证码错误", alert());
		((EditText) a.findViewById(R.id.et_code)).setText(sent);
		a.findViewById(R.id.btn_register).performClick();
		Intent login = started(a, LoginActivity.class);
		Map<String, Object> user = server.store().find("user", "login", "13900000009");
		assertEquals("新手", user.get("nickname"));
		// The login screen receives the stored password and the phone number so that it can log
		// the new user in.
		assertEquals(user.get("password"), login.getStringExtra("regUserPwd"));
		assertEquals("13900000009", login.getStringExtra("regUserName"));
		assertEquals(2, login.getShortExtra("handlerResult", (short) 0));
		// The new user's account is created in the vstock contest.
		assertEquals("vstock", server.store().find("account", "userId", user.get("id")).get("contest"));
	}
}
