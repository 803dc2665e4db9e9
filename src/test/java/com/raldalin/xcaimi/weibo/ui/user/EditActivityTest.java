/*
 * Checks the profile screen's fields for user 1 and its two change flows, nickname and password,
 * against the test server. After each change it checks both the server's user row and the app's
 * own copy. For the nickname that copy is the session; for the password it is the encoded value in
 * the local database.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.util.StringUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My profile fields; changing the nickname and the password. */
public class EditActivityTest extends AppTestCase {
	@Test
	public void showsMyFieldsAndChangesTheNickname() throws Exception {
		loginAs("13800000001", "123456");
		EditActivity edit = start(EditActivity.class);
		assertEquals("价值投资者", text(edit, R.id.TextView1_1));
		assertEquals("长线持有，价值投资", text(edit, R.id.TextView2_1));
		assertEquals("value@example.com", text(edit, R.id.TextView3_1));

		edit.findViewById(R.id.ll_nick).performClick();
		Intent intent = nextStarted(edit);
		// TYPE 1 is the nickname case: the edit screen opens with the current nickname filled in.
		assertEquals(1, intent.getIntExtra("TYPE", 0));
		ModifyActivity modify = start(ModifyActivity.class, intent);
		assertEquals("价值投资者", text(modify, R.id.et_nick_or_sign));
		((EditText) modify.findViewById(R.id.et_nick_or_sign)).setText("价值投资2012");
		// The left title button submits the change.
		modify.getLeftButton().performClick();
		waitFor("the change", () -> "修改昵称成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("价值投资2012", server.store().find("user", "id", "1").get("nickname"));
		assertEquals("价值投资2012", app().getWeiboSession().getNickname());
	}

	@Test
	public void changesThePassword() throws Exception {
		loginAs("13800000001", "123456");
		ModifyPWDActivity pwd = start(ModifyPWDActivity.class);
		((EditText) pwd.findViewById(R.id.et_old_pwd)).setText("bad");
		((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("secret99");
		((EditText) pwd.findViewById(R.id.et_new_pwd2)).setText("secret99");
		pwd.getLeftButton().performClick();
		// A wrong old password brings an alert carrying the server's message rather than a toast.
		// The new-password fields are left filled for the retry.
		waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "原密码错误".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

		((EditText) pwd.findViewById(R.id.et_old_pwd)).setText("123456");
		pwd.getLeftButton().performClick();
		waitFor("the change", () -> "修改密码成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The server keeps the password as entered, while the local database keeps encodeString of
		// it.
		assertEquals("secret99", server.store().find("user", "id", "1").get("password"));
		assertEquals(StringUtil.encodeString("secret99"), new StockDao(app()).findUser("13800000001").getCode());
	}
}
