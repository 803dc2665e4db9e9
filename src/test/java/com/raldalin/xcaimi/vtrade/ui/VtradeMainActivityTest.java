/*
 * Covers user 1's 模拟赛 account screen: the summary, the positions with a cycling column, buy and
 * sell forms, withdrawing an order, the records table, and the title popup that leads to the other
 * contests. mine() reproduces how 我的账户 opens the screen, and tabButtons switches sections. Results
 * of each action are read from the redrawn views, from dialogs confirmed through alert(), or from
 * the server store.
 */
package com.raldalin.xcaimi.vtrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import org.junit.Test;

/** My contest account: summary, positions, buying, selling, orders, records, other contests. */
public class VtradeMainActivityTest extends VtradeTestCase {
	/** user 1's 模拟赛 account, opened as 我的账户 opens it */
	private VtradeMainActivity mine() throws Exception {
		// home() is called only for its effects: it logs in and loads the account ids before the
		// intent is built like 我的账户 builds it.
		home();
		Intent intent = new Intent(app(), VtradeMainActivity.class).putExtra("accountType", 1);
		return start(VtradeMainActivity.class, intent.putExtra("accountId", 5001L));
	}

	/**
	 * Replaces the whole field text, which the screen reacts to as if the user had typed it.
	 */
	private static void type(VtradeMainActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void accountShowsTheSummaryAndPositions() throws Exception {
		VtradeMainActivity a = mine();
		waitFor("the summary", () -> !text(a, R.id.total_account).isEmpty());
		assertEquals("1006061.50", text(a, R.id.total_account));
		assertEquals("+0.61%", text(a, R.id.yield));
		// A positive yield is drawn in red.
		assertEquals(a.getResources().getColor(R.color.red), ((TextView) a.findViewById(R.id.yield)).getCurrentTextColor());
		assertEquals("107530.00", text(a, R.id.market_value));
		assertEquals("+4430.00", text(a, R.id.floating));
		ListView list = (ListView) a.findViewById(R.id.position_list);
		// Positions start at row 2, and row 1 is the column-title row.
		View first = row(list, 2);
		assertEquals("浦发银行", text(first, R.id.tv_stockabbr));
		assertEquals("10000", text(first, R.id.tv_count));
		assertEquals("8.20", text(first, R.id.tv_expand));
		// the column title cycles the last column: 最新价格 next
		View columns = row(list, 1);
		// Each tap on the column title moves the last column to its next field; one tap shows the
		// latest price.
		columns.findViewById(R.id.position_dynamic_column).performClick();
		assertEquals("最新价格", text(columns, R.id.position_dynamic_column));
		assertEquals("8.61", text(row(list, 2), R.id.tv_expand));
	}

	@Test
	public void buyShowsTheQuoteChecksAndLowersTheBalance() throws Exception {
		VtradeMainActivity a = mine();
		// Tab 1 is the buy form.
		a.tabButtons.get(1).performClick();
		type(a, R.id.et_stockcode, "600000");
		waitFor("the quote", () -> text(a, R.id.tv_stockabbr).equals("浦发银行"));
		assertEquals("8.61", text(a, R.id.et_buyprice));
		assertEquals("893126.1", text(a, R.id.tv_avabalance));
		// 103600 is the largest count in whole hundreds whose cost with the 0.1% fee fits the
		// balance. 103600 × 8.61 × 1.001 ≈ 892887.99, which is at most 893126.1, while 103700
		// would cost about 893749.90.
		assertEquals("103600", text(a, R.id.tv_canbuycount));
		type(a, R.id.et_buyprice, "."); // a price begun with its point
		// A price of only a point leaves the buyable count as it was instead of failing.
		assertEquals("103600", text(a, R.id.tv_canbuycount));
		type(a, R.id.et_buyprice, "8.61");
		type(a, R.id.et_buycount, "150");
		a.findViewById(R.id.btn_buy).performClick();
		// 150 is refused with 买入数量错误, while 1000 is accepted below.
		assertEquals("买入数量错误", alert());
		a.findViewById(R.id.btn_allcount).performClick();
		assertEquals("103600", text(a, R.id.et_buycount));
		type(a, R.id.et_buycount, "1000");
		a.findViewById(R.id.btn_buy).performClick();
		assertEquals("买入委托成功!", alert());
		// A successful order clears the stock code, so typing it again fetches a fresh quote and
		// balance.
		assertEquals("", text(a, R.id.et_stockcode));
		// dealt at 8.61: 8610 and a fee of 8.61 less to spend
		type(a, R.id.et_stockcode, "600000");
		// 893126.10 − 8610 − 8.61 = 884507.49.
		waitFor("the new balance", () -> text(a, R.id.tv_avabalance).equals("884507.49"));
	}

	@Test
	public void sellShowsTheSellableCountAndSells() throws Exception {
		VtradeMainActivity a = mine();
		a.tabButtons.get(2).performClick();
		type(a, R.id.et_stockcode, "600000");
		// Tab 2 is the sell form; the sellable count is the 10000 shares held.
		waitFor("the sellable count", () -> text(a, R.id.tv_cansellcount).equals("10000"));
		assertEquals("8.61", text(a, R.id.et_sellprice));
		a.findViewById(R.id.btn_allcount).performClick();
		assertEquals("10000", text(a, R.id.et_sellcount));
		type(a, R.id.et_sellcount, "4000");
		a.findViewById(R.id.btn_sell).performClick();
		assertEquals("卖出委托成功!", alert());
		type(a, R.id.et_stockcode, "600000");
		// 10000 − 4000 = 6000 remain sellable after the sale.
		waitFor("what is left to sell", () -> text(a, R.id.tv_cansellcount).equals("6000"));
	}

	@Test
	public void pendingOrderIsWithdrawnAndRecordsCycleTheirColumns() throws Exception {
		VtradeMainActivity a = mine();
		a.tabButtons.get(3).performClick();
		ListView orders = (ListView) a.findViewById(R.id.lv_withdraw);
		View order = row(orders, 0);
		assertEquals("招商银行", text(order, R.id.tv_stockabbr));
		assertEquals("500", text(order, R.id.tv_expand));
		orders.performItemClick(order, 0, 0);
		// The first alert() confirms the withdraw question, and the second reads the result
		// message.
		assertTrue(alert().endsWith("确定撤单吗？"));
		assertEquals("撤单成功", alert());
		// Order 560 is marked withdrawn in the store, and the pending list becomes empty.
		assertEquals("withdrawn", server.store().find("order", "id", "560").get("status"));
		assertEquals(0, orders.getAdapter().getCount());

		a.tabButtons.get(4).performClick();
		ListView records = (ListView) a.findViewById(R.id.lv_query);
		waitFor("today's orders", () -> records.getAdapter() != null);
		((TextView) a.queryTabs.get(2)).performClick();
		// Asking for row 3 holds the test until the chosen record tab has at least four rows.
		row(records, 3);
		assertEquals("贵州茅台", text(row(records, 0), R.id.tv_stockabbr));
		assertEquals("100", text(row(records, 0), R.id.tv_expand));
		TextView column = (TextView) a.findViewById(R.id.tv_query_th4);
		column.performClick();
		// Two taps move the fourth column on by two fields, to 成交金额.
		column.performClick();
		assertEquals("成交金额", column.getText().toString());
		assertEquals("211.00", text(row(records, 0), R.id.tv_expand));
	}

	@Test
	public void titlePopupSwitchesToTheRealTipAndTheArena() throws Exception {
		VtradeMainActivity a = mine();
		a.findViewById(R.id.btn_title_right).performClick();
		// User 1 has not joined the real contest, so 我的实盘赛 opens the not-joined tip screen instead
		// of an account.
		choose(a, "我的实盘赛");
		VtradeNotJoinRealActivity tip = start(VtradeNotJoinRealActivity.class, nextStarted(a));
		WebView web = (WebView) tip.findViewById(R.id.wv_notjoinreal);
		waitFor("the tip", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("您尚未参加实盘赛"));

		// The tip screen's title opens the same popup, and from it the arena account is reached.
		tip.findViewById(R.id.tv_title_middle).performClick();
		choose(tip, "我的擂台赛");
		VtradeChallengeActivity arena = start(VtradeChallengeActivity.class, nextStarted(tip));
		waitFor("both players", () -> text(arena, R.id.tv_nick_win).equals("趋势猎人")
				&& text(arena, R.id.tv_nick_challenge).equals("价值投资者"));
		assertEquals("+0.56%", text(arena, R.id.tv_realratio_win));
		assertEquals(View.VISIBLE, arena.findViewById(R.id.iv_flag_win).getVisibility());
		// Only the winner's side shows the flag.
		assertEquals(View.INVISIBLE, arena.findViewById(R.id.iv_flag_challenge).getVisibility());
		arena.findViewById(R.id.tv_see_win).performClick();
		Intent champion = started(arena, VtradeUserActivity.class);
		assertEquals(3L, champion.getLongExtra("userId", 0));
		arena.findViewById(R.id.tv_see_challenge).performClick();
		// The challenger, 价值投资者, is the logged-in user 1, so that side opens the own-account
		// screen instead of VtradeUserActivity.
		started(arena, VtradeMainActivity.class);
	}
}
