/*
 * Exercises the watch-list screen. It covers the two seeded indexes with their prices and the
 * change column, which a tap switches between percent and amount. It also covers the four panels
 * of a picked stock reached by left swipes, a tap on a stock news row, and the back key's exit
 * dialog. hitMap reads the chart's private map of drawn trade markers by reflection, and swipe
 * sends a down, a move and an up straight to the activity. The panels cycle, so the swipe after
 * the trades panel returns to the intraday chart.
 */
package com.raldalin.xcaimi.stock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.news.NewsActivity;
import com.raldalin.xcaimi.stock.line.MiniCLineView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;

/** The watch list, the screen the start opens, and its panels of the selected stock. */
public class MyStockActivityTest extends StockTestCase {
	/** the chart's drawn trade markers, keyed by "x:y" */
	static Map<?, ?> hitMap(MiniCLineView chart) {
		// A renamed or retyped field surfaces as an AssertionError that fails the test, rather
		// than as a checked exception.
		try {
			Field hits = MiniCLineView.class.getDeclaredField("hitMap");
			hits.setAccessible(true);
			return (Map<?, ?>) hits.get(chart);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** a swipe to the left over the panels: the next page */
	static void swipe(Activity activity) {
		long now = SystemClock.uptimeMillis();
		// The finger moves 200 px left with 5 px of vertical drift, then 10 px more before
		// lifting.
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 400, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 405, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 405, 0));
		waitFor("the page", () -> true);
	}

	@Test
	public void showsTheSavedListWithPricesAndSwitchesTheChangeColumn() {
		MyStockActivity.dynPropertyIndex = 0; // a static of the app's process: the change in %
		ListView list = watchList(open(MyStockActivity.class));
		assertEquals(2, list.getCount());
		assertEquals("深证成指", text(shownRow(list, 0), R.id.stockName));
		assertEquals("9132.65", text(shownRow(list, 0), R.id.currPrice));
		assertEquals("-0.52%", text(shownRow(list, 0), R.id.dynProperty));
		assertEquals("上证指数", text(shownRow(list, 1), R.id.stockName));
		assertEquals("0.63%", text(shownRow(list, 1), R.id.dynProperty));

		// One tap on a row's change cell switches the column for every row, as the second row's
		// amount shows.
		shownRow(list, 0).findViewById(R.id.dynProperty).performClick();
		// Worked check: -47.57 on 9132.65 means a previous close of 9180.22, and 47.57 / 9180.22 ≈
		// 0.52%, so both views of the first row agree.
		waitFor("the change amount", () -> "-47.57".equals(text(shownRow(list, 0), R.id.dynProperty)));
		assertEquals("13.49", text(shownRow(list, 1), R.id.dynProperty));
	}

	@Test
	@SuppressWarnings("rawtypes")
	public void aPickedStocksPanelsShowChartQuoteNewsAndTrades() throws Exception {
		StockDao db = new StockDao(app());
		db.appendMyStock("600036", (short) 2, "招商银行", "SH", 11.05, 0);
		db.appendMyStock("600016", (short) 2, "民生银行", "SH", 5.98, 0); // on top and selected: no news, no trades
		MyStockActivity activity = open(MyStockActivity.class);
		ListView list = watchList(activity);
		list.performItemClick(shownRow(list, 1), 1, 1); // pick 招商银行
		// 分时: a marker for each real-account trade in the chart; a tap on one tells who traded
		MiniCLineView chart = (MiniCLineView) ((ViewGroup) activity.findViewById(R.id.c_line_vg)).getChildAt(0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888));
		waitFor("the trade markers", () -> {
			chart.draw(canvas);
			return hitMap(chart).size() > 0;
		});
		// Keys have the form x:y. The touch lands 5 px right of and below the marker's key point,
		// which the test takes to be within that marker.
		String[] at = hitMap(chart).keySet().iterator().next().toString().split(":");
		touch(chart, MotionEvent.ACTION_DOWN, Float.parseFloat(at[0]) + 5, Float.parseFloat(at[1]) + 5);
		TextView tip = (TextView) activity.findViewById(R.id.tv_turnover_tip);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertTrue(tip.getText().toString().startsWith("实盘用户 短线快手\n该价位"));

		swipe(activity); // 报价
		assertEquals(42, activity.pageIndex);
		waitFor("the quote", () -> "11.05".equals(text(activity.getWindow().getDecorView(), R.id.stock_new_price)));
		assertEquals("-1.34%", text(activity.getWindow().getDecorView(), R.id.stock_markup_rate));
		assertEquals("11.18", text(activity.getWindow().getDecorView(), R.id.det_open));

		swipe(activity); // 资讯
		// The news panel shows its list only once the news arrive, so the wait checks which view
		// is the panel's first child.
		waitFor("the news", () -> activity.newsPage.getChildAt(0) == activity.newsListView);
		assertEquals("招商银行半年报：净利润同比增长", ((Map) activity.newsListView.getItemAtPosition(0)).get("title"));

		swipe(activity); // 成交
		assertEquals(44, activity.pageIndex);
		waitFor("the trades", () -> activity.turnoverPage.getChildAt(0) == activity.turnoverListView);
		waitFor("the rows", () -> activity.turnoverListView.getChildCount() > 0);
		assertEquals("短线快手", text(activity.turnoverListView.getChildAt(0), R.id.userName));
		assertEquals("卖出 1000股", text(activity.turnoverListView.getChildAt(0), R.id.description));

		// After the trades panel the next swipe wraps round to the intraday chart, pageIndex 41.
		swipe(activity); // back to 分时
		assertEquals(41, activity.pageIndex);
		assertTrue(chart.isShown());
	}

	@Test
	public void aTapOnANewsItemOpensIt() {
		MyStockActivity activity = startWithAShare();
		swipe(activity);
		swipe(activity);
		ListView news = activity.newsListView;
		// The stock has three news items, and the wait also needs a laid-out row to touch.
		waitFor("the news", () -> news.getCount() == 3 && news.getChildCount() > 0);
		touch(news, MotionEvent.ACTION_DOWN, 50, 20);
		touch(news, MotionEvent.ACTION_UP, 52, 21);
		// The main looper runs for 500 ms after the touch so that the list's delayed item click is
		// handled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent open = started(activity, NewsActivity.class);
		assertEquals(730L, open.getLongExtra("newsId", 0));
		assertEquals("招商银行半年报：净利润同比增长", open.getStringExtra("title"));
		assertEquals(2, open.getIntExtra("type", 0));
	}

	@Test
	public void theBackKeyLeavesTheAppThroughTheExitDialog() {
		MyStockActivity activity = open(MyStockActivity.class);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = activity.exitDialog;
		assertTrue(dialog.isShowing());
		assertEquals("将要退出应用程序", shadowOf(dialog).getTitle().toString());
		// The positive button is expected to end the app by throwing ExitRequested once the main
		// looper runs. Reaching fail means nothing tried to exit.
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("the app did not exit");
		} catch (ExitRequested expected) {
		}
	}
}
