/*
 * Covers SuperActivity's shared behaviour. The bottom-bar tabs open their sections. The community
 * tab logs in with a stored account or, if there is none, sends the user to LoginActivity. A
 * screen that needs a user hands off to login and comes back afterwards.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.more2.MoreActivity;
import com.raldalin.xcaimi.news.NewsListActivity;
import com.raldalin.xcaimi.stock.ui.MyStockActivity;
import com.raldalin.xcaimi.track.ui.TrackUserActivity;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.vtrade.ui.VtradeIndexActivity;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;
import com.raldalin.xcaimi.weibo.ui.search.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The bottom bar, auto-login from the saved account, and being sent to login and back. */
public class SuperActivityTest extends AppTestCase {
	/**
	 * Clicks a bottom-bar tab and returns the class of the screen it started. nextStarted takes
	 * the intent off the queue, so each call sees only its own click.
	 */
	private static String opened(SuperActivity from, int tab) {
		from.findViewById(tab).performClick();
		return nextStarted(from).getComponent().getClassName();
	}

	@Test
	public void bottomBarSwitchesSections() throws Exception {
		loginAs("13800000001", "123456");
		MoreActivity more = start(MoreActivity.class);
		assertEquals(MyStockActivity.class.getName(), opened(more, R.id.btn_btm_mystock));
		assertEquals(NewsListActivity.class.getName(), opened(more, R.id.btn_btm_news));
		assertEquals(VtradeIndexActivity.class.getName(), opened(more, R.id.btn_btm_vstock));
		assertEquals(TrackUserActivity.class.getName(), opened(more, R.id.btn_btm_track));
		more.findViewById(R.id.btn_btm_community).performClick();
		// The community tab is awaited with started(), and its intent carries the tab's view id as
		// fromViewId.
		Intent home = started(more, MyHomeActivity.class);
		assertEquals(R.id.btn_btm_community, home.getIntExtra("fromViewId", 0));
		// the current section's tab is highlighted and disabled
		assertFalse(more.findViewById(R.id.btn_btm_more).isEnabled());
		assertTrue(more.findViewById(R.id.tv_btm_more).isSelected());
	}

	@Test
	public void communityTabLogsInWithTheSavedAccount() {
		StockDao dao = new StockDao(app());
		// The stored account keeps the password encoded the way the app's login expects. Clicking
		// community then logs in with it in the background, so the test waits for the session
		// before checking the stub user's nickname and the account_vstock attribute.
		dao.saveUser("13800000002", "2", StringUtil.encodeString("abc123"));
		dao.setDefaultUser("2");
		MoreActivity more = start(MoreActivity.class);
		more.findViewById(R.id.btn_btm_community).performClick();
		waitFor("the login", () -> app().getWeiboSession() != null);
		assertEquals("短线快手", app().getWeiboSession().getNickname());
		assertEquals(5002L, app().getAttributes().get("account_vstock"));
		started(more, MyHomeActivity.class);
	}

	@Test
	public void withoutASavedAccountTheCommunityAsksToLogIn() {
		MoreActivity more = start(MoreActivity.class);
		more.findViewById(R.id.btn_btm_community).performClick();
		assertEquals("请登录社区后使用", ShadowToast.getTextOfLatestToast());
		started(more, LoginActivity.class);
	}

	@Test
	public void aScreenThatNeedsAUserSendsToLogin() {
		SearchActivity search = start(SearchActivity.class);
		// With no session, getUserId is null, and the screen sends the user to LoginActivity with
		// handlerResult 4 and then finishes itself.
		assertEquals(null, search.getUserId());
		Intent login = started(search, LoginActivity.class);
		assertEquals(4, login.getShortExtra("handlerResult", (short) 0));
		assertTrue(search.isFinishing());

		// after the login, the screen that asked for it opens again
		LoginActivity loginScreen = start(LoginActivity.class, login);
		((EditText) loginScreen.findViewById(R.id.et_mobile_or_email)).setText("13800000001");
		((EditText) loginScreen.findViewById(R.id.et_password)).setText("123456");
		// Logging in from the intent that SearchActivity built opens SearchActivity again.
		loginScreen.findViewById(R.id.btn_login).performClick();
		started(loginScreen, SearchActivity.class);
	}
}
