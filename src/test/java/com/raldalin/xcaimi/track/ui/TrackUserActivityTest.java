/*
 * Exercises the tracking screens (the tracking tab, the hot list, search and settings) against the
 * server whose data store the tests read back. Each test logs in or stays a guest with loginAs,
 * builds an activity with start, reaches list rows with row and uses waitFor for values that
 * arrive later. A track or untrack tap is checked twice: once in the button label the screen
 * redraws, and once in the store through the tracks helper. Screens that a tap launches are picked
 * up with nextStarted, then either started in turn or checked by assertAccount for the trader
 * account they open.
 */
package com.raldalin.xcaimi.track.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.stub.TrackApi;
import com.raldalin.xcaimi.vtrade.ui.VtradeUserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The 跟踪 tab, hot traders, search and settings, with the stand-in server behind them. */
public class TrackUserActivityTest extends AppTestCase {
	/**
	 * Asks TrackApi whether the server's store records userId following targetId. The follower id
	 * goes in as a string because that is what TrackApi.tracks takes. For example, tracks(4, 3)
	 * becomes true once user 4 taps 跟踪 on user 3's row.
	 */
	private boolean tracks(int userId, int targetId) {
		return TrackApi.tracks(server.store(), String.valueOf(userId), targetId);
	}

	@Test
	public void loggedInShowsTheCountAndTheTrackedTrades() throws Exception {
		loginAs("13800000001", "123456");
		TrackUserActivity a = start(TrackUserActivity.class);
		// The trade row is fetched before the count is checked, so the tracked-trade list is
		// already filled by the time the count text is read.
		View trade = row((ListView) a.findViewById(R.id.track_mytrack_list), 0);
		// User 1 tracks two traders in the store; the settings test relies on the same count.
		waitFor("the count", () -> text(a, R.id.track_count_str).equals("当前跟踪 2 人"));
		assertEquals("我的跟踪", text(a, R.id.tv_title_middle));
		// The longin panel is the logged-in view. Its being VISIBLE is what tells this case apart
		// from the guest case in the next test.
		assertEquals(View.VISIBLE, a.findViewById(R.id.longin).getVisibility());
		assertEquals("短线快手", text(trade, R.id.track_uname));
		assertEquals("招商银行", text(trade, R.id.track_sname));
		assertEquals("11.3", text(trade, R.id.track_tprice));
		assertEquals("实盘卖出", text(trade, R.id.track_b_s_str));
	}

	@Test
	public void loggedOutOrTrackingNobodyShowsTheHotTrades() throws Exception {
		// There is no loginAs before this start, so the screen runs as a guest and shows the hot
		// list instead of tracked trades.
		TrackUserActivity a = start(TrackUserActivity.class);
		View trade = row((ListView) a.findViewById(R.id.track_hot_list), 0);
		assertEquals("跟踪", text(a, R.id.tv_title_middle));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_title_left).getVisibility());
		assertEquals("短线快手", text(trade, R.id.hot_uname));
		assertEquals("跌 -1.34%", text(trade, R.id.hot_zf));
		// Only the trailing direction of hot_time is fixed here; its leading part is not asserted.
		assertTrue(text(trade, R.id.hot_time).endsWith(" 卖出"));

		// This login (user 4, as trackAndUntrackFromAUserRow shows) tracks nobody, so the same
		// screen falls back to the hot list.
		loginAs("oldhand@example.com", "pass4");
		TrackUserActivity nobody = start(TrackUserActivity.class);
		// Asking for row 5 holds the test until at least six hot trades are listed, and only then
		// checks which panel is visible.
		row((ListView) nobody.findViewById(R.id.track_hot_list), 5);
		assertEquals(View.VISIBLE, nobody.findViewById(R.id.unLongin).getVisibility());
		assertEquals(View.GONE, nobody.findViewById(R.id.longin).getVisibility());
	}

	@Test
	public void hotScreenListsTradesAndTradersByTrackers() {
		TrackUserActivity user = start(TrackUserActivity.class);
		user.findViewById(R.id.track_tohot).performClick();
		// The tap only records a launch; nextStarted hands that intent to start, so the hot screen
		// is built exactly as the tap asked.
		TrackHotActivity hot = start(TrackHotActivity.class, nextStarted(user));
		// Waiting for row 5 of the trade list first makes sure the trades have loaded before the
		// trader list is examined.
		row((ListView) hot.findViewById(R.id.track_hot_t_list), 5);
		ListView users = (ListView) hot.findViewById(R.id.track_hot_u_list);
		waitFor("the traders", () -> users.getAdapter() != null);
		// A list that is never laid out creates no child views, so without this step getChildCount
		// would be 0; at 320x800 all four traders fit.
		users.layout(0, 0, 320, 800);
		assertEquals(4, users.getChildCount());
		View top = users.getChildAt(0);
		assertEquals("短线快手", text(top, R.id.track_hot_uname));
		assertEquals("2用户跟踪", text(top, R.id.track_hot_count));
		// The yield is only matched as a sign, digits and two decimals, because its exact value is
		// not fixed by this test.
		assertTrue(text(top, R.id.track_hot_yield).matches("实盘收益率[+-]\\d+\\.\\d\\d%"));
		assertEquals("跟踪", text(top, R.id.track_button));
		assertEquals("价值投资者", text(users.getChildAt(2), R.id.track_hot_uname));
		// 老股民's avatar (no other test loads it) is fetched from userHeader and set when it arrives
		ImageView avatar = (ImageView) users.getChildAt(3).findViewById(R.id.track_hot_upic);
		waitFor("the avatar", () -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48);
	}

	@Test
	public void trackAndUntrackFromAUserRow() throws Exception {
		TrackHotActivity out = start(TrackHotActivity.class);
		// As a guest, the tap only raises the toast; nothing is written to the store.
		row((ListView) out.findViewById(R.id.track_hot_u_list), 1).findViewById(R.id.track_button).performClick();
		assertEquals("登录后才能跟踪", ShadowToast.getTextOfLatestToast());

		loginAs("oldhand@example.com", "pass4");
		TrackHotActivity hot = start(TrackHotActivity.class);
		ListView users = (ListView) hot.findViewById(R.id.track_hot_u_list);
		// Row 1 is user 3, as tracks(4, 3) confirms. The second tap reverses the first, so the
		// test leaves the relation as it found it.
		row(users, 1).findViewById(R.id.track_button).performClick();
		waitFor("tracked", () -> "取消跟踪".equals(text(row(users, 1), R.id.track_button)));
		assertTrue(tracks(4, 3));
		row(users, 1).findViewById(R.id.track_button).performClick();
		waitFor("untracked", () -> "跟踪".equals(text(row(users, 1), R.id.track_button)));
		assertFalse(tracks(4, 3));
	}

	@Test
	public void searchFindsTradersByNameAndTracksThem() throws Exception {
		loginAs("oldhand@example.com", "pass4");
		TrackSearchActivity search = start(TrackSearchActivity.class);
		EditText key = (EditText) search.findViewById(R.id.s_key);
		// A key of only spaces is refused like an empty one.
		key.setText("  ");
		search.findViewById(R.id.btn_title_right).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		key.setText("趋势");
		search.findViewById(R.id.btn_title_right).performClick();
		ListView found = (ListView) search.findViewById(R.id.s_u_list);
		assertEquals("趋势猎人", text(row(found, 0), R.id.track_hot_uname));
		// Exactly one trader matches 趋势, so the result list has a single row.
		assertEquals(1, found.getAdapter().getCount());
		row(found, 0).findViewById(R.id.track_button).performClick();
		waitFor("tracked", () -> "取消跟踪".equals(text(row(found, 0), R.id.track_button)));
		assertTrue(tracks(4, 3));
		search.findViewById(R.id.s_clear).performClick();
		assertEquals("", key.getText().toString());
	}

	@Test
	public void settingsListTheTrackedTradersToUntrack() throws Exception {
		loginAs("13800000001", "123456");
		TrackUserActivity user = start(TrackUserActivity.class);
		user.findViewById(R.id.btn_title_left).performClick();
		// The title's left button opens the settings screen, which lists only the traders user 1
		// already tracks.
		TrackSettingActivity setting = start(TrackSettingActivity.class, nextStarted(user));
		ListView tracked = (ListView) setting.findViewById(R.id.track_setting_u_list);
		// Because every listed trader is tracked, each row's button starts as 取消跟踪.
		assertEquals("取消跟踪", text(row(tracked, 1), R.id.track_button));
		waitFor("the count", () -> "当前跟踪 2 人".equals(text(setting, R.id.track_count_str)));
		row(tracked, 0).findViewById(R.id.track_button).performClick();
		waitFor("untracked", () -> "跟踪".equals(text(row(tracked, 0), R.id.track_button)));
		// Row 0 is user 2: after its untrack, the store no longer has user 1 following user 2.
		assertFalse(tracks(1, 2));
	}

	@Test
	public void everyRowOpensTheTradersAccount() throws Exception {
		TrackUserActivity out = start(TrackUserActivity.class);
		row((ListView) out.findViewById(R.id.track_hot_list), 0).performClick();
		// As a guest, hot row 0 opens user 2's account of type 4.
		assertAccount(nextStarted(out), 2, 4);

		TrackSearchActivity search = start(TrackSearchActivity.class);
		((EditText) search.findViewById(R.id.s_key)).setText("价值");
		search.findViewById(R.id.btn_title_right).performClick();
		row((ListView) search.findViewById(R.id.s_u_list), 0).performClick();
		// The search for 价值 finds user 1, whose account opens with type 1.
		assertAccount(nextStarted(search), 1, 1);

		loginAs("13800000001", "123456");
		TrackUserActivity in = start(TrackUserActivity.class);
		row((ListView) in.findViewById(R.id.track_mytrack_list), 1).performClick();
		// Tracked-trade row 1 opens user 3 with type 1, so different lists can open different
		// account types.
		assertAccount(nextStarted(in), 3, 1);
	}

	/**
	 * Checks that the intent targets VtradeUserActivity and carries userId as a long and
	 * accountType as an int. The default of 0 makes a missing extra fail the comparison.
	 */
	private static void assertAccount(Intent intent, long userId, int accountType) {
		assertEquals(VtradeUserActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(userId, intent.getLongExtra("userId", 0));
		assertEquals(accountType, intent.getIntExtra("accountType", 0));
	}
}
