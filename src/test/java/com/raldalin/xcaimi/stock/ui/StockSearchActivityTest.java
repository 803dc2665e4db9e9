/*
 * Opens stock search from the watch list's right title button and finds 600036 by its pinyin
 * initials. It adds that stock and checks the toast, the database and the top of the shared
 * watch-list adapter. It then finds 000002 by name and opens the community search with the typed
 * key.
 */
package com.raldalin.xcaimi.stock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.weibo.ui.search.SearchStockActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 搜股票, opened from the watch list's search icon. */
public class StockSearchActivityTest extends StockTestCase {
	@Test
	public void findsByPinyinOrNameAddsAFoundStockAndOpensTheCommunitySearch() {
		MyStockActivity list = open(MyStockActivity.class);
		list.findViewById(R.id.imgbtn_title_right).performClick();
		StockSearchActivity search = open(StockSearchActivity.class, nextStarted(list));
		EditText key = (EditText) search.findViewById(R.id.et_search);
		ListView rows = (ListView) search.findViewById(R.id.search_stock_list);

		key.setText("zsyh");
		// Both the adapter's count and the laid-out rows are checked, because the row view is
		// touched next.
		waitFor("the match", () -> rows.getCount() == 1 && rows.getChildCount() == 1);
		View row = rows.getChildAt(0);
		assertEquals("招商银行", text(row, R.id.stockName));
		assertEquals("600036", text(row, R.id.stockCode));
		row.findViewById(R.id.btn_add_stock).performClick();
		// The added state shows as tv_yield_add becoming visible on the row.
		waitFor("the add", () -> rows.getChildAt(0).findViewById(R.id.tv_yield_add).getVisibility() == View.VISIBLE);
		assertEquals("添加自选股[600036]成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(new StockDao(app()).findMyStock("600036", (short) 2));
		// myStockAdapter is static, so the new stock is seen at the top without reopening the
		// watch list.
		assertEquals("招商银行", MyStockActivity.myStockAdapter.getItem(0) == null ? null
				: ((java.util.Map<?, ?>) MyStockActivity.myStockAdapter.getItem(0)).get("stockName"));

		key.setText("万科");
		waitFor("the match by name", () -> rows.getCount() == 1
				&& "000002".equals(text(rows.getChildAt(0), R.id.stockCode)));

		search.titleRightButton.performClick();
		Intent community = started(search, SearchStockActivity.class);
		assertEquals("万科", community.getStringExtra("key"));
	}
}
