/*
 * Opens the ranking of the market picked as item 1 of the watch list's title pop-up and checks its
 * first page of 20. It flips the sort with the rank header, pages forward and back by scrolling,
 * and opens the first visible stock. scrollTo selects a row, then calls the list's scroll listener
 * with SCROLL_STATE_IDLE by hand, because setSelection alone does not report a scroll state.
 */
package com.raldalin.xcaimi.stock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.raldalin.xcaimi.R;

import java.util.Map;

import org.junit.Test;

/** A market's ranking, picked from the watch list's title drop-down. */
public class StockRankActivityTest extends StockTestCase {
	static void scrollTo(ListView rows, int position) {
		rows.setSelection(position);
		waitFor("the scroll", () -> true);
		shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static String name(StockRankActivity rank, int i) {
		return (String) ((Map<?, ?>) rank.rankList.get(i)).get("stockName");
	}

	@Test
	public void aMarketFromTheTitleIsRankedSortedPagedAndOpensAStock() {
		MyStockActivity list = open(MyStockActivity.class);
		list.titleMiddleText.performClick();
		assertTrue(list.scopePopupWindow.isShowing());
		((ListView) list.scopePopupWindow.getContentView().findViewById(R.id.lv_title_popwin)).performItemClick(null, 1, 1);
		StockRankActivity rank = open(StockRankActivity.class, started(list, StockRankActivity.class));
		assertEquals("上证A股", rank.titleMiddleText.getText().toString());

		ListView rows = (ListView) rank.findViewById(R.id.stock_rank_list);
		waitFor("a page of 20", () -> rank.rankList.size() == 20 && rows.getChildCount() > 0);
		assertEquals("包钢稀土", text(rows.getChildAt(0), R.id.stockName));
		assertEquals("+3.56%", text(rows.getChildAt(0), R.id.column));
		assertEquals("39.56", text(rows.getChildAt(0), R.id.currPrice));

		rank.findViewById(R.id.stock_rank).performClick(); // smallest change first
		waitFor("the other order", () -> "伊利股份".equals(name(rank, 0)));
		scrollTo(rows, 19);
		// Page 2 holds 8 rows, so the market has 20 + 8 = 28 stocks. In the reversed order the
		// former first row becomes the last one, index 7.
		waitFor("page 2", () -> rank.pageNum == 2 && rank.rankList.size() == 8);
		assertEquals("包钢稀土", name(rank, 7));
		scrollTo(rows, 0);
		waitFor("page 1", () -> rank.pageNum == 1 && rank.rankList.size() == 20);
		assertEquals("伊利股份", name(rank, 0));

		// After scrolling back, position is the first visible row, and the same index into
		// rankList names the stock expected in the intent.
		int position = rows.getFirstVisiblePosition();
		rows.performItemClick(rows.getChildAt(0), position, position);
		Intent open = started(rank, StockInfoActivity.class);
		assertEquals(name(rank, position), open.getStringExtra("stockName"));
		assertEquals("SH", open.getStringExtra("marketType"));
	}
}
