package com.raldalin.xcaimi.stock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.news.NewsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The detail of a stock, opened from the watch list. */
public class StockInfoActivityTest extends StockTestCase {
	@Test
	public void aSecondTapOnTheSelectedStockShowsItsDetailWhichAddsAndRemovesIt() {
		MyStockActivity list = startWithAShare();
		ListView rows = list.stockListView;
		rows.performItemClick(shownRow(rows, 0), 0, 0);
		Intent intent = nextStarted(list);
		assertEquals("600036", intent.getStringExtra("stockCode"));
		StockInfoActivity info = open(StockInfoActivity.class, intent);

		assertEquals("招商银行", info.titleMiddleText.getText().toString());
		assertEquals("600036", ((TextView) info.findViewById(R.id.tv_title_middle_bottom)).getText().toString());
		waitFor("the quote", () -> "11.05".equals(text(info.getWindow().getDecorView(), R.id.stock_new_price)));
		assertEquals("0.24%", text(info.getWindow().getDecorView(), R.id.det_huanshou));
		waitFor("news, trades and micro-blogs", () -> info.newsData.size() == 3 && info.turnoverData.size() == server.store().where("deal", "code", "600036").size()
				&& info.weiboData.size() > 0);
		MyStockActivityTest.swipe(info); // the stock's news, read in NewsActivityTest
		waitFor("the rows", () -> info.newsListView.getChildCount() > 0);
		touch(info.newsListView, MotionEvent.ACTION_DOWN, 50, 20);
		touch(info.newsListView, MotionEvent.ACTION_UP, 52, 21);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent article = started(info, NewsActivity.class);
		assertEquals(730L, article.getLongExtra("newsId", 0));
		assertEquals(2, article.getIntExtra("type", 0));

		StockDao db = new StockDao(app());
		assertEquals("删自选", info.titleRightButton.getText().toString());
		info.titleRightButton.performClick();
		assertEquals("[ 600036 ]删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(db.findMyStock("600036", (short) 2));
		assertEquals(2, list.stockManager.getItemList().size());

		info.titleRightButton.performClick();
		waitFor("the add", () -> "删自选".equals(info.titleRightButton.getText().toString()));
		assertEquals("[ 600036 ]添加成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(db.findMyStock("600036", (short) 2));
		assertEquals(3, list.stockManager.getItemList().size());
	}
}
