/*
 * Exercises the search hub and its three result screens against the test server. The hub refuses
 * an empty key, then passes the typed key to each search as the extra key. The result screens are
 * started directly with that extra through keyed. The stock test seeds a local default user and
 * keeps the stock list screen running while a stock is added. The user test follows and unfollows
 * someone and reads the server's follow table. The weibo test opens a result and its long-press
 * menu.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.more2.MoreActivity;
import com.raldalin.xcaimi.stock.ui.MyStockActivity;
import com.raldalin.xcaimi.stock.ui.StockInfoActivity;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.ui.WeiboActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The search hub and its stock, user and weibo searches, with the stand-in server behind them. */
public class SearchTest extends AppTestCase {
	/**
	 * Builds the intent a result screen gets from the hub: the screen's class plus the search text
	 * under key.
	 */
	private static Intent keyed(Class<?> cls, String key) {
		return new Intent(app(), cls).putExtra("key", key);
	}

	/**
	 * True when the server's follow table holds a row from userId to targetId; both ids are
	 * compared as strings.
	 */
	private boolean follows(String userId, String targetId) {
		for (Map<String, Object> f : server.store().where("follow", "userId", userId)) {
			if (targetId.equals(f.get("targetId")))
				return true;
		}
		return false;
	}

	@Test
	public void theHubOpensEachSearchWithItsKey() {
		SearchActivity hub = start(SearchActivity.class, new Intent(app(), SearchActivity.class).putExtra("domain", (short) 999));
		// With the box still empty, the toast refuses the search and no screen starts.
		hub.findViewById(R.id.btn_search_stock).performClick();
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) hub.findViewById(R.id.et_search)).setText("银行");
		hub.findViewById(R.id.btn_search_stock).performClick();
		Intent stock = started(hub, SearchStockActivity.class);
		assertEquals("银行", stock.getStringExtra("key"));
		// The key stays in the box, so the user and weibo buttons start their screens without
		// typing again.
		hub.findViewById(R.id.btn_search_user).performClick();
		started(hub, SearchUserActivity.class);
		hub.findViewById(R.id.btn_search_content).performClick();
		started(hub, SearchWeiboActivity.class);
		// opened from More, back returns there
		hub.findViewById(R.id.btn_title_left).performClick();
		started(hub, MoreActivity.class);
	}

	@Test
	public void searchStocksAddOneAndOpenIt() throws Exception {
		// Seeds the local database with user 1 as its default user, storing encodeString of the
		// password, the same form EditActivityTest checks after a password change.
		StockDao dao = new StockDao(app());
		dao.saveUser("13800000001", "1", StringUtil.encodeString("123456"));
		dao.setDefaultUser("1");
		loginAs("13800000001", "123456");
		// the start screen, whose list an add selects; leaving it stops its repeating quotes
		ActivityController<MyStockActivity> myStocks = Robolectric.buildActivity(MyStockActivity.class).setup();
		try {
			// The finally block pauses the list screen even when addAndOpen fails.
			addAndOpen(dao);
		} finally {
			myStocks.pause();
		}
	}

	private void addAndOpen(StockDao dao) {
		SearchStockActivity search = start(SearchStockActivity.class, keyed(SearchStockActivity.class, "浦发"));
		ListView list = (ListView) search.findViewById(R.id.search_stock_list);
		View found = row(list, 0);
		assertEquals("浦发银行", text(found, R.id.stockName));
		found.findViewById(R.id.btn_add_stock).performClick();
		// The local copy is checked right after the toast. The server's mystock row is awaited
		// separately because it may arrive later.
		waitFor("the add", () -> "添加自选股[600000]成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dao.findMyStock("600000", (short) 2) != null);
		waitFor("the server copy", () -> !server.store().where("mystock", "code", "600000").isEmpty());
		// Row 0 is built again after the add, and the rebuilt row shows tv_yield_add.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_yield_add).getVisibility());

		shadowOf(list).performItemClick(0);
		Intent info = started(search, StockInfoActivity.class);
		assertEquals("600000", info.getStringExtra("stockCode"));
		// From this search the stock screen is opened with domain 111.
		assertEquals(111, info.getShortExtra("domain", (short) 0));
	}

	@Test
	public void searchUsersFollowUnfollowAndOpenASpace() throws Exception {
		loginAs("13800000001", "123456");
		SearchUserActivity search = start(SearchUserActivity.class, keyed(SearchUserActivity.class, "老股"));
		ListView list = (ListView) search.findViewById(R.id.lv_user_list);
		View found = row(list, 0);
		assertEquals("老股民", text(found, R.id.tv_nickname));
		assertEquals("加关注", text(found, R.id.btn_attention));
		found.findViewById(R.id.btn_attention).performClick();
		waitFor("the follow", () -> "加关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(follows("1", "4"));
		// The row is fetched again after each change so the button shows the new follow state.
		found = row(list, 0);
		assertEquals("取消关注", text(found, R.id.btn_attention));
		found.findViewById(R.id.btn_attention).performClick();
		waitFor("the unfollow", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(follows("1", "4"));

		// found is still the row from before the unfollow; its portrait opens user 4's space.
		found.findViewById(R.id.iv_portrait).performClick();
		shadowOf(search.getMainLooper()).idle();
		Intent space = started(search, TaSpaceActivity.class);
		assertEquals("4", space.getStringExtra("userId"));
	}

	@Test
	public void searchWeibosOpensTheTappedOneOrItsMenu() throws Exception {
		loginAs("13800000001", "123456");
		SearchWeiboActivity search = start(SearchWeiboActivity.class, keyed(SearchWeiboActivity.class, "券商"));
		ListView list = (ListView) search.findViewById(R.id.lv_weibo_list);
		assertEquals("券商行情来了", text(row(list, 0), R.id.tv_weibo_content));
		row(list, 1);
		shadowOf(list).performItemClick(1);
		Intent weibo = started(search, WeiboActivity.class);
		// The server returns matches newest first, so row 1 is the second newest matching weibo,
		// id 204.
		assertEquals(204L, weibo.getLongExtra("weiboId", 0));

		// The long-click listener is called directly with a null view; it must open the weibo menu
		// dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		assertEquals("微博功能", shadowOf(menu).getTitle().toString());
	}
}
