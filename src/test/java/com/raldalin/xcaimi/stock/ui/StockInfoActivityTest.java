/*
 * Covers the stock detail screen. A second tap on the already-selected watch-list row opens it
 * with the stock's extras, and it shows the title, quote, news, trades and micro-blog posts. A
 * swipe leads to the news panel, whose rows open articles. Its title-right button takes the stock
 * out of the watch list and puts it back. A second test opens a fund from the search screen and
 * expects its loading dialog to be gone without waiting for a quote.
 */
package com.raldalin.xcaimi.stock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.news.NewsActivity;
import com.raldalin.xcaimi.stub.Json;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail of a stock, opened from the watch list. */
public class StockInfoActivityTest extends StockTestCase {
	@Test
	public void aSecondTapOnTheSelectedStockShowsItsDetailWhichAddsAndRemovesIt() {
		MyStockActivity list = startWithAShare();
		ListView rows = list.stockListView;
		// Row 0 is already selected, because selectTheTopRow resets the selection before each
		// test, so this tap opens the detail instead of selecting the row.
		rows.performItemClick(shownRow(rows, 0), 0, 0);
		Intent intent = nextStarted(list);
		assertEquals("600036", intent.getStringExtra("stockCode"));
		StockInfoActivity info = open(StockInfoActivity.class, intent);

		assertEquals("招商银行", info.titleMiddleText.getText().toString());
		assertEquals("600036", ((TextView) info.findViewById(R.id.tv_title_middle_bottom)).getText().toString());
		waitFor("the quote", () -> "11.05".equals(text(info.getWindow().getDecorView(), R.id.stock_new_price)));
		assertEquals("0.24%", text(info.getWindow().getDecorView(), R.id.det_huanshou));
		// The trade count must match every deal row the test server holds for 600036, so more
		// seeded deals change the expected count with them.
		waitFor("news, trades and micro-blogs", () -> info.newsData.size() == 3 && info.turnoverData.size() == server.store().where("deal", "code", "600036").size()
				&& info.weiboData.size() > 0);
		MyStockActivityTest.swipe(info); // the stock's news, read in NewsActivityTest
		waitFor("the rows", () -> info.newsListView.getChildCount() > 0);
		touch(info.newsListView, MotionEvent.ACTION_DOWN, 50, 20);
		touch(info.newsListView, MotionEvent.ACTION_UP, 52, 21);
		// The main looper runs for 500 ms so that the list's delayed item click is handled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent article = started(info, NewsActivity.class);
		assertEquals(730L, article.getLongExtra("newsId", 0));
		assertEquals(2, article.getIntExtra("type", 0));

		StockDao db = new StockDao(app());
		// The label reads 删自选 while the stock is in the watch list, and each press flips the stock
		// in or out.
		assertEquals("删自选", info.titleRightButton.getText().toString());
		info.titleRightButton.performClick();
		assertEquals("[ 600036 ]删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(db.findMyStock("600036", (short) 2));
		// The open watch list's manager drops from three rows, the two indexes plus the share, to
		// two, so the removal also reaches that screen.
		assertEquals(2, list.stockManager.getItemList().size());

		info.titleRightButton.performClick();
		// The add is asynchronous, so the wait ends when the label has returned to 删自选.
		waitFor("the add", () -> "删自选".equals(info.titleRightButton.getText().toString()));
		assertEquals("[ 600036 ]添加成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(db.findMyStock("600036", (short) 2));
		assertEquals(3, list.stockManager.getItemList().size());
	}

	@Test
	public void aFundFromTheSearchDoesNotWaitForAQuote() {
		// Type 4 is the one the intent from the search below is expected to carry.
		server.store().insert("stock", Json.obj("code", "510050", "name", "上证50ETF", "market", "SH", "type", "4",
				"pinyin", "SZ50ETF", "preClose", "1.80", "open", "1.80", "price", "1.82", "high", "1.83", "low", "1.79",
				"volume", "1000000", "amount", "1820000", "float", "1000000000"));
		StockSearchActivity search = open(StockSearchActivity.class);
		((EditText) search.findViewById(R.id.et_search)).setText("510050");
		ListView rows = (ListView) search.findViewById(R.id.search_stock_list);
		waitFor("the fund", () -> rows.getChildCount() == 1);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent intent = nextStarted(search);
		assertEquals(4, intent.getShortExtra("stockType", (short) 0));
		open(StockInfoActivity.class, intent);
		assertEquals("正在加载，请稍等...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		// The loading dialog has been created with its message but is not showing, so the screen
		// did not wait for a quote.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
