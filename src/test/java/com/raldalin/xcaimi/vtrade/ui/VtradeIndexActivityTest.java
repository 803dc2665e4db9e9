/*
 * Drives the contest home screen and the screens it opens. home() logs user 1 in and loads the
 * contest account ids. The first test then switches contest tabs and waits for each tab's lists to
 * refill, then taps rows, the revenue line and the notice; the launched intents carry the shown
 * tab's account type. The other tests cover the guide web page and the title popup, which sends a
 * guest to login and a logged-in user to their own account.
 */
package com.raldalin.xcaimi.vtrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.ui.WeiboActivity;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

import org.junit.Test;

/** The contest home (the bottom bar's 模拟炒股), its guide and the way to my accounts. */
public class VtradeIndexActivityTest extends VtradeTestCase {
	@Test
	public void homeShowsMyRevenueTheTopThreeTradesAndNotice() throws Exception {
		VtradeIndexActivity home = home();
		ListView top = (ListView) home.findViewById(R.id.lv_top_revenue);
		ListView trades = (ListView) home.findViewById(R.id.lv_latest_turnover);
		assertEquals("短线快手", text(row(trades, 0), R.id.tv_turnover_username));
		assertEquals("卖出", text(row(trades, 0), R.id.tv_turnover_type));
		assertEquals("中国平安", text(row(trades, 3), R.id.tv_turnover_stockName));
		// The notice loads on its own, after the turnover list, so it is awaited separately.
		waitFor("the notice", () -> text(home, R.id.tv_latest_weibo).equals("专家擂台赛本周战报 >"));

		// the home opens on the real contest, which user 1 has not joined: the 模拟赛 tab
		home.findViewById(R.id.tv_account_common).performClick();
		waitFor("my revenue", () -> text(home, R.id.tv_rank).matches("排行：[123]"));
		assertTrue(text(home, R.id.tv_revenue).matches("[+-]\\d+\\.\\d\\d%"));
		// The tab switch refills the top list, and the 模拟赛 top list holds three entries.
		waitFor("the top three", () -> top.getAdapter().getCount() == 3);

		// the arena tab: its top three, its ranking, its players
		home.findViewById(R.id.tv_account_arena).performClick();
		// The arena's list has two entries where the previous tab had three. Checking the first
		// name as well makes sure the order is also the arena's.
		waitFor("the arena's top", () -> top.getAdapter().getCount() == 2
				&& text(row(top, 0), R.id.tv_top_username).equals("趋势猎人"));
		// The selected tab is marked by the c_782B10 text color.
		assertEquals(home.getResources().getColor(R.color.c_782B10),
				((TextView) home.findViewById(R.id.tv_account_arena)).getCurrentTextColor());
		row(top, 0).performClick();
		Intent player = started(home, VtradeUserActivity.class);
		assertEquals(3L, player.getLongExtra("userId", 0));
		// In this test the arena tab carries accountType 3, and the ranking opened from it gets
		// the same type.
		assertEquals(3, player.getIntExtra("accountType", 0));
		home.findViewById(R.id.my_revenue_line).performClick();
		Intent rank = started(home, VtradeRankActivity.class);
		assertEquals(3, rank.getIntExtra("accountType", 0));
		home.findViewById(R.id.tv_latest_weibo).performClick();
		Intent weibo = started(home, WeiboActivity.class);
		// The notice's weibo id travels as a long in the extras.
		assertEquals(551L, weibo.getExtras().getLong("weiboId"));
	}

	@Test
	public void guideShowsTheServersPage() {
		VtradeIndexActivity home = start(VtradeIndexActivity.class);
		home.findViewById(R.id.btn_title_left).performClick();
		VtradeGuidanceActivity guide = start(VtradeGuidanceActivity.class, nextStarted(home));
		WebView web = (WebView) guide.findViewById(R.id.web);
		// The guide page is loaded with loadDataWithBaseURL, so the shadow's record of that call
		// shows that it has arrived.
		waitFor("the guide", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("大赛指南"));
		assertEquals("大赛指南", text(guide, R.id.tv_title_middle));
	}

	@Test
	public void myAccountListsMyContestsOrAsksToLogIn() throws Exception {
		VtradeIndexActivity guest = start(VtradeIndexActivity.class);
		// Without a login, the title's right button leads straight to LoginActivity.
		guest.findViewById(R.id.btn_title_right).performClick();
		started(guest, LoginActivity.class);

		VtradeIndexActivity home = home();
		// The 模拟赛 tab is selected first, so popup row 0, that contest, is the one highlighted.
		home.findViewById(R.id.tv_account_common).performClick();
		home.findViewById(R.id.btn_title_right).performClick();
		assertTrue(home.titlePopup.isShowing());
		ListView items = (ListView) home.titlePopup.getContentView().findViewById(R.id.lv_title_popwin);
		assertEquals(home.getResources().getColor(R.color.c_FFBF00), // the shown tab's contest
				((TextView) row(items, 0).findViewById(R.id.tv_title_popwin_item)).getCurrentTextColor());
		choose(home, "我的模拟赛");
		Intent mine = started(home, VtradeMainActivity.class);
		assertEquals(1, mine.getIntExtra("accountType", 0));
		// Account id 5001 comes from the ids that home() loaded.
		assertEquals(5001L, mine.getLongExtra("accountId", 0));
	}
}
