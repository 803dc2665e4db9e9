/*
 * Taps the rows of the More list and checks which screen each one opens, both before and after
 * login. Also checks that About shows the version, and that the quit row's dialog either keeps the
 * app running or ends it.
 */
package com.raldalin.xcaimi.more2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.ui.MyWeiboActivity;
import com.raldalin.xcaimi.weibo.ui.WriteMicroBlogActivity;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;
import com.raldalin.xcaimi.weibo.ui.search.SearchActivity;

import org.junit.Test;

/** The More menu, About, and quitting through the exit dialog. */
public class MoreActivityTest extends AppTestCase {
	/**
	 * ShadowListView needs populateItems before performItemClick. Returns the next started intent,
	 * or null when the row opened nothing, as with the quit row.
	 */
	private static Intent tapRow(MoreActivity more, int position) {
		ListView list = (ListView) more.findViewById(R.id.lv_more);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		MoreActivity more = start(MoreActivity.class);
		assertEquals(LoginActivity.class.getName(), tapRow(more, 0).getComponent().getClassName());
		Intent search = tapRow(more, 1);
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(999, search.getShortExtra("domain", (short) 0));
		assertEquals(AboutActivity.class.getName(), tapRow(more, 3).getComponent().getClassName());

		// After login, row 0 opens MyWeiboActivity with the stub user's id instead of
		// LoginActivity.
		loginAs("13800000001", "123456");
		Intent weibo = tapRow(more, 0);
		assertEquals(MyWeiboActivity.class.getName(), weibo.getComponent().getClassName());
		assertEquals("1", weibo.getStringExtra("userId"));
		assertEquals(WriteMicroBlogActivity.class.getName(), tapRow(more, 2).getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity about = start(AboutActivity.class);
		assertEquals("版本号：2.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		about.findViewById(R.id.btn_title_left).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void quitAsksThenEndsTheApp() {
		MoreActivity more = start(MoreActivity.class);
		tapRow(more, 4);
		waitFor("the exit dialog", () -> more.exitDialog != null && more.exitDialog.isShowing());
		// The negative button keeps MoreActivity running.
		more.exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!more.isFinishing());
		tapRow(more, 4);
		// 确定 reaches System.exit through AbstractActivity, which AppTestCase's security manager
		// turns into ExitRequested; reaching fail means no exit was requested.
		try {
			more.exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("确定 should end the app");
		} catch (ExitRequested expected) {
			assertTrue(more.isFinishing());
		}
	}
}
