/*
 * Drives the weibo, comment, favorite, mention and follower screens under Robolectric against the
 * stub server that AppTestCase exposes as server. It checks both what the screens show and what
 * they write to the server's store. Every test logs in as user 13800000001, opens a screen, clicks
 * rows, buttons or dialog items, then reads the intent the screen launched or the store rows it
 * changed. follows scans the follow table, and chooseFromMenu taps the newest dialog and drains
 * the main looper. Asynchronous loads are polled with waitFor rather than idled once.
 */
package com.raldalin.xcaimi.weibo.ui;

import static com.raldalin.xcaimi.weibo.ui.WeiboActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.more2.MoreActivity;
import com.raldalin.xcaimi.stock.ui.StockInfoActivity;
import com.raldalin.xcaimi.stub.Json;
import com.raldalin.xcaimi.weibo.model.Comment;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;
import com.raldalin.xcaimi.weibo.ui.search.SearchActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The lists of weibos, comments and users, their menus, and writing a weibo. */
public class WeiboListsTest extends AppTestCase {
	/**
	 * Answers true when the store holds a follow row from userId to targetId. It scans only
	 * userId's rows and compares targetId with String.equals against each stored value, so an
	 * empty result gives false.
	 */
	boolean follows(String userId, String targetId) {
		for (Map<String, Object> f : server.store().where("follow", "userId", userId)) {
			if (targetId.equals(f.get("targetId")))
				return true;
		}
		return false;
	}

	/**
	 * Clicks the zero-based item of the most recently shown AlertDialog, then idles the main
	 * looper so anything the click posts has run before the caller asserts. A menu must already be
	 * showing, since the latest dialog is cast straight to AlertDialog.
	 */
	static void chooseFromMenu(int item) {
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void writesAWeiboFromMoresAdvice() throws Exception {
		loginAs("13800000001", "123456");
		MoreActivity more = start(MoreActivity.class);
		ListView rows = (ListView) more.findViewById(R.id.lv_more);
		// Rows are built by populateItems so that the click on row 2 has a view to reach.
		shadowOf(rows).populateItems();
		shadowOf(rows).performItemClick(2);
		// The intent that More launched is fed back through start, so the write screen opens with
		// what the app passed it.
		WriteMicroBlogActivity write = start(WriteMicroBlogActivity.class, started(more, WriteMicroBlogActivity.class));
		assertEquals("写微博", text(write, R.id.tv_title_middle));
		((TextView) write.findViewById(R.id.EditText01)).setText("加仓$600036 ");
		write.findViewById(R.id.btn_title_right).performClick();
		toast("发送成功");
		assertNotNull(server.store().find("weibo", "text", "加仓$600036").get("id"));
		assertEquals("600036", server.store().find("weibo", "text", "加仓$600036").get("stocks"));
	}

	@Test
	public void listsTasWeibosPageByPage() throws Exception {
		// Twenty weibos by user 3 fill a whole page, so row 20 is the load-more footer rather than
		// a weibo, and the fixture's own weibos move to the next page.
		for (int i = 0; i < 20; i++)
			server.store().insert("weibo", Json.obj("userId", "3", "text", "趋势" + i, "time", "2012-07-31 10:00:00",
					"source", "手机", "pic", "", "quoteId", "", "stocks", "", "blogId", ""));
		loginAs("13800000001", "123456");
		MyWeiboActivity list = start(MyWeiboActivity.class, new Intent(app(), MyWeiboActivity.class).putExtra("userId", "3"));
		assertEquals("TA的微博", text(list, R.id.tv_title_middle));
		// The footer is told apart from weibo rows by its tag, not by its position alone.
		View more = row(list.listView, 20);
		assertEquals("moreDataBtn", more.getTag());
		more.performClick();
		// Idling lets the second page arrive. Row 21 is then expected to be fixture weibo 202,
		// which mentions stock 600519.
		shadowOf(Looper.getMainLooper()).idle();
		View last = row(list.listView, 21);
		assertTrue(text(last, R.id.tv_weibo_content).startsWith("白酒突破在即"));
		((ViewGroup) ((ViewGroup) last.findViewById(R.id.vg_stock_label)).getChildAt(0)).getChildAt(0).performClick();
		assertEquals("600519", started(list, StockInfoActivity.class).getStringExtra("stockCode"));
		shadowOf(list.listView).performItemClick(21);
		assertEquals(202, started(list, WeiboActivity.class).getLongExtra("weiboId", 0));
	}

	@Test
	public void listsCollectionsAndMentions() throws Exception {
		loginAs("13800000001", "123456");
		// An ActivityController is built here instead of calling start, so the same instance can
		// be paused and resumed later, and each resume reloads the list.
		ActivityController<MyFavoriteActivity> screen = Robolectric.buildActivity(MyFavoriteActivity.class).setup();
		MyFavoriteActivity favorites = screen.get();
		assertTrue(text(row(favorites.listView, 0), R.id.tv_weibo_content).startsWith("白酒突破在即"));
		// 26 extra favorites of weibo 201 plus the one fixture favorite make 27 items: 20 on page
		// one and 7 on page two.
		for (int i = 0; i < 26; i++)
			server.store().insert("favorite", Json.obj("userId", "1", "weiboId", "201"));
		screen.pause().resume();
		waitFor("page 1", () -> favorites.items.size() == 20);
		row(favorites.listView, 20).performClick(); // 查看更多
		waitFor("page 2", () -> favorites.items.size() == 27);
		// The new rows sort ahead of the fixture favorite, so index 26, the last of the 27, is
		// still weibo 202.
		shadowOf(favorites.listView).performItemClick(26);
		assertEquals(202, started(favorites, WeiboActivity.class).getLongExtra("weiboId", 0));
		screen.pause().resume(); // back from the weibo
		// Resuming drops back to page one. That gives 20 items and an adapter count of 21, the
		// extra row being the load-more footer.
		waitFor("page 1 again", () -> favorites.items.size() == 20 && favorites.listView.getAdapter().getCount() == 21);

		AtMeActivity mentions = start(AtMeActivity.class);
		View mention = row(mentions.listView, 0);
		assertTrue(text(mention, R.id.tv_weibo_content).startsWith("@价值投资者"));
		// The portrait of the first mention leads to the space of its author, user 2, with the id
		// as a String extra.
		mention.findViewById(R.id.iv_portrait).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", started(mentions, TaSpaceActivity.class).getStringExtra("userId"));
	}

	@Test
	public void followsAndUnfollowsFansAndFollowings() throws Exception {
		loginAs("13800000001", "123456");
		MyFansActivity fans = start(MyFansActivity.class, new Intent(app(), MyFansActivity.class).putExtra("userId", "1"));
		assertEquals("我的粉丝", text(fans, R.id.tv_title_middle));
		// User 2 follows user 1 but user 1 does not follow back, so the button first offers to
		// follow.
		Button follow = (Button) row(fans.fansList, 0).findViewById(R.id.btn_attention);
		assertEquals("短线快手", text(row(fans.fansList, 0), R.id.tv_nickname));
		assertEquals("加关注", follow.getText().toString());
		follow.performClick();
		toast("加关注成功!");
		// After the click the label flips and the store gains a 1→2 follow row. A second click on
		// the same button removes it.
		assertEquals("取消关注", text(row(fans.fansList, 0), R.id.btn_attention));
		assertTrue(follows("1", "2"));
		row(fans.fansList, 0).findViewById(R.id.btn_attention).performClick();
		toast("取消关注成功!");
		assertFalse(follows("1", "2"));

		// This opens user 2's followings. Row 0 is user 1, whose button is hidden, and row 1 is
		// user 3, whom user 1 follows.
		MyAttentionActivity followings = start(MyAttentionActivity.class,
				new Intent(app(), MyAttentionActivity.class).putExtra("userId", "2"));
		assertEquals("TA的关注", text(followings, R.id.tv_title_middle));
		View own = row(followings.listView, 0);
		assertEquals(View.INVISIBLE, own.findViewById(R.id.btn_attention).getVisibility());
		assertEquals("取消关注", text(row(followings.listView, 1), R.id.btn_attention));
		row(followings.listView, 1).findViewById(R.id.btn_attention).performClick();
		// This unfollow completes asynchronously, so both the store change and the relabelled
		// button are polled.
		waitFor("the unfollow", () -> !follows("1", "3"));
		waitFor("the button", () -> "加关注".equals(text(row(followings.listView, 1), R.id.btn_attention)));
	}

	/**
	 * Returns the position of comment id in sentComments. It first waits until that id has loaded,
	 * because the while loop has no bound of its own. The same field is searched on both tabs, so
	 * it must hold the rows the current tab shows.
	 */
	static int indexOf(MyCommentActivity comments, long id) {
		waitFor("comment " + id, () -> comments.sentComments.stream().anyMatch(c -> ((Comment) c).getId() == id));
		int i = 0;
		while (((Comment) comments.sentComments.get(i)).getId() != id)
			i++;
		return i;
	}

	@Test
	public void myCommentsReceivedAndSentWithTheirMenus() throws Exception {
		loginAs("13800000001", "123456");
		MyCommentActivity comments = start(MyCommentActivity.class);
		// On the default tab, menu item 0 opens the reply screen with the tapped comment
		// serialized in the intent.
		shadowOf(comments.listView).performItemClick(indexOf(comments, 211));
		chooseFromMenu(0);
		Comment answered = (Comment) started(comments, RestoreCommentActivity.class).getSerializableExtra("comment");
		assertEquals("同意，分红也不错", answered.getContent());

		((Button) comments.tabButtons.get(1)).performClick();
		int sent = indexOf(comments, 215);
		assertEquals("平安长期不错", text(row(comments.listView, sent), R.id.tv_comment_content));
		shadowOf(comments.listView).performItemClick(sent);
		chooseFromMenu(0);
		assertEquals(206, started(comments, WeiboActivity.class).getLongExtra("weiboId", 0));
		shadowOf(comments.listView).performItemClick(sent);
		chooseFromMenu(1);
		assertEquals("2", started(comments, TaSpaceActivity.class).getStringExtra("userId"));
	}

	@Test
	public void weiboMenuAndOptionsMenu() throws Exception {
		loginAs("13800000001", "123456");
		LookActivity look = start(LookActivity.class);
		// The row is fetched and discarded before weibos is scanned for id 205. The scan has no
		// bound, so 205 must already be loaded.
		row(look.listView, 0);
		int i = 0;
		while (((Weibo) look.weibos.get(i)).getWbid() != 205)
			i++;
		// The long-click listener is invoked directly with a null view, passing the list index as
		// both position and id.
		look.listView.getOnItemLongClickListener().onItemLongClick(look.listView, null, i, i);
		// Item 2 toggles the favorite. On the next long click the same slot reads as the
		// unfavorite label, and item 0 forwards the weibo.
		chooseFromMenu(2);
		toast("收藏成功！");
		assertTrue(((Weibo) look.weibos.get(i)).isFavorite());
		look.listView.getOnItemLongClickListener().onItemLongClick(look.listView, null, i, i);
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("取消收藏", menu.getListView().getAdapter().getItem(2));
		chooseFromMenu(0);
		assertEquals(205, ((Weibo) started(look, TransferWeiboActivity.class).getSerializableExtra("weibo")).getWbid());

		// Each options item starts its screen. Exit starts login with a short handlerResult extra
		// of 3.
		shadowOf(look).clickMenuItem(R.id.my_space_menu);
		started(look, MySpaceActivity.class);
		shadowOf(look).clickMenuItem(R.id.my_save_menu);
		started(look, MyFavoriteActivity.class);
		shadowOf(look).clickMenuItem(R.id.search_menu);
		started(look, SearchActivity.class);
		shadowOf(look).clickMenuItem(R.id.my_exit_menu);
		assertEquals(3, started(look, LoginActivity.class).getShortExtra("handlerResult", (short) 0));
	}
}
