/*
 * Tests the logged-in user's home timeline against the stub server: which authors appear,
 * pull-to-refresh, paging, opening and favoriting a weibo, the avatars, the title popup and unread
 * notifications. The @Before method logs in as user 1, stores one new weibo by user 3 and waits
 * until the timeline has data. Each test therefore starts with that weibo loaded. addWeibo writes
 * straight into the store, and wbid reads ids back from the activity's list. Loads are
 * asynchronous, so results are polled with waitFor.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.stub.Json;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.AtMeActivity;
import com.raldalin.xcaimi.weibo.ui.MyCommentActivity;
import com.raldalin.xcaimi.weibo.ui.MyFansActivity;
import com.raldalin.xcaimi.weibo.ui.MyWeiboActivity;
import com.raldalin.xcaimi.weibo.ui.WeiboActivity;
import com.raldalin.xcaimi.weibo.ui.WriteMicroBlogActivity;
import com.raldalin.xcaimi.weibo.ui.personal.MyPersonalInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Home timeline of user 1 (价值投资者), who follows users 3 and 5. */
public class MyHomeActivityTest extends AppTestCase {
	private MyHomeActivity home;

	@Before
	public void openHome() throws Exception {
		loginAs("13800000001", "123456");
		addWeibo("3", "newest by 3");
		home = start(MyHomeActivity.class);
		waitFor("the timeline", () -> home.weiboItems.size() > 0);
	}

	private long wbid(int i) {
		return home.weiboItems.get(i).getWbid();
	}

	/**
	 * Every added weibo gets the same timestamp, yet the tests expect the most recently inserted
	 * one to come first.
	 */
	private void addWeibo(String userId, String text) {
		server.store().insert("weibo", Json.obj("userId", userId, "text", text, "time", "2012-07-31 09:00:00",
				"source", "网页", "pic", "", "quoteId", "", "stocks", ""));
	}

	@Test
	public void showsRefreshesAndLoadsOlder() {
		// Only user 1 and the users they follow, 3 and 5, may author timeline entries.
		for (Weibo w : home.weiboItems)
			assertTrue(w.getUser().getUserId().matches("[135]"));
		View row = home.adapter.getView(0, null, home.listView);
		assertEquals("newest by 3", ((TextView) row.findViewById(R.id.tv_weibo_content)).getText().toString());

		addWeibo("5", "pulled");
		home.listView.startRefresh();
		waitFor("the pulled weibo", () -> "pulled".equals(home.weiboItems.get(0).getContent()));

		for (int i = 0; i < 25; i++)
			addWeibo("3", "new " + i);
		home.listView.startRefresh(); // more than 20 new ones replace the list
		waitFor("all 25 new weibos", () -> "new 24".equals(home.weiboItems.get(0).getContent()));
		// Exactly 25 means nothing older was kept: new 24 is at index 0 and new 0 at index 24.
		assertEquals(25, home.weiboItems.size());
		// The right title button reloads from scratch, which trims the list to one page of 20,
		// from new 24 down to new 5.
		home.getRightButton().performClick();
		waitFor("a full page", () -> home.weiboItems.size() == 20);
		((View) home.listView.findViewById(R.id.refresh_list_footer_text).getParent()).performClick();
		waitFor("the older weibos", () -> home.weiboItems.size() > 20);
		assertEquals("new 4", home.weiboItems.get(20).getContent());
		assertEquals("pulled", home.weiboItems.get(25).getContent());
	}

	@Test
	public void opensAWeiboAndItsMenuFavorites() {
		// List position 1 opens weiboItems[0], so the list has one row ahead of the items.
		home.listView.performItemClick(null, 1, 0);
		Intent open = started(home, WeiboActivity.class);
		assertEquals(wbid(0), open.getLongExtra("weiboId", 0));

		home.listView.getOnItemLongClickListener().onItemLongClick(home.listView, null, 1, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("收藏", menu.getListView().getAdapter().getItem(2));
		shadowOf(menu).clickOnItem(2);
		waitFor("the favorite", () -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The store is queried by weibo id alone, so that weibo must have exactly one favorite
		// after the click.
		assertEquals(1, server.store().where("favorite", "weiboId", wbid(0)).size());
		home.listView.getOnItemLongClickListener().onItemLongClick(home.listView, null, 1, 0);
		assertEquals("取消收藏", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(2));
	}

	@Test
	public void avatarOpensTheAuthorsSpace() {
		// getView(0, …) builds the row for weiboItems[0] directly. Its author is user 3, so the
		// avatar opens TaSpace with that id.
		home.adapter.getView(0, null, home.listView).findViewById(R.id.iv_portrait).performClick();
		Intent ta = started(home, TaSpaceActivity.class);
		assertEquals("3", ta.getStringExtra("userId"));

		// The timeline must contain at least one weibo by user 1, and that avatar leads to MySpace
		// instead.
		int mine = home.weiboItems.indexOf(home.weiboItems.stream().filter(w -> w.getUser().getUserId().equals("1")).findFirst().get());
		home.adapter.getView(mine, null, home.listView).findViewById(R.id.iv_portrait).performClick();
		started(home, MySpaceActivity.class);
	}

	@Test
	public void writesANewWeibo() {
		home.getLeftButton().performClick();
		started(home, WriteMicroBlogActivity.class);
	}

	@Test
	public void titlePopupSwitchesScreens() {
		home.getTitleView().performClick();
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(R.id.lv_title_popwin);
		// Popup item 1 opens MySpace and item 2 opens the user's own weibo list with userId 1.
		// Choosing an item dismisses the popup.
		items.performItemClick(null, 1, 1);
		started(home, MySpaceActivity.class);
		items.performItemClick(null, 2, 2);
		Intent weibos = started(home, MyWeiboActivity.class);
		assertEquals("1", weibos.getStringExtra("userId"));
		assertFalse(popup.isShowing());
	}

	@Test
	public void notifiesUnreadMentionsCommentsFansAndMessages() {
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// Four notifications, ids 1001 to 1004, must open in turn the mentions, comments, fans and
		// messages screens.
		waitFor("the notifications", () -> shadowOf(nm).size() == 4);
		Class<?>[] targets = { AtMeActivity.class, MyCommentActivity.class, MyFansActivity.class,
				MyPersonalInfoActivity.class };
		for (int i = 0; i < 4; i++) {
			Notification n = shadowOf(nm).getNotification(1001 + i);
			assertEquals(targets[i].getName(),
					shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}

		// Marking fans as seen in the store and then reloading should cancel notification 1003,
		// the fans one.
		server.store().find("seen", "userId", "1").put("fans", "3");
		home.getRightButton().performClick();
		waitFor("the fans notice gone", () -> shadowOf(nm).getNotification(1003) == null);
	}
}
