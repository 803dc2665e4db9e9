/*
 * Shows the collected-stock screen for the logged-in user and then for user 2. In each case the
 * test waits until quotes replace the -- placeholder price in the rows. Every test builds the
 * screen through show, which keeps its controller in shown so that leave can pause it afterwards.
 * The first test also taps a row's changing column, checks that it switches from markup to
 * markupMoney, and opens the stock.
 */
package com.raldalin.xcaimi.weibo.ui.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.stock.ui.StockInfoActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A user's collected stocks with their quotes, from the stand-in server. */
public class CollectedStocksActivityTest extends AppTestCase {
	/**
	 * Controller of the screen the current test built; leave pauses it, so every test must call
	 * show or leave fails on null.
	 */
	private ActivityController<CollectedStocksActivity> shown;

	private CollectedStocksActivity show(Intent intent) {
		shown = Robolectric.buildActivity(CollectedStocksActivity.class, intent).setup();
		return shown.get();
	}

	/** leaving the screen stops its repeating quote request */
	@After
	public void leave() {
		shown.pause();
	}

	/** row i once the quotes have replaced the bare names */
	private static View quotedRow(ListView list, int i) {
		// A row counts as quoted once the adapter holds it and its currPrice is no longer --; the
		// view is then built fresh from the adapter.
		waitFor("quotes", () -> list.getAdapter().getCount() > i
				&& !"--".equals(((Map) list.getAdapter().getItem(i)).get("currPrice")));
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void myStocksShowQuotesCycleTheColumnAndOpen() throws Exception {
		// The mode is static, so it is reset to 0 here to make the column start at markup whatever
		// an earlier test left.
		CollectedStocksActivity.dynPropertyMode = 0;
		loginAs("13800000001", "123456");
		CollectedStocksActivity a = show(new Intent(app(), CollectedStocksActivity.class));
		assertEquals("我的自选", ((TextView) a.findViewById(R.id.tv_title_middle)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.list);
		View row = quotedRow(list, 0);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("招商银行", text(row, R.id.stockName));
		assertEquals("11.05", text(row, R.id.currPrice));
		Map item = (Map) list.getAdapter().getItem(0);
		assertEquals(item.get("markup"), text(row, R.id.dynProperty));
		row.findViewById(R.id.dynProperty).performClick();
		// Idling the looper lets the click's effect land before row 0 is rebuilt from the adapter.
		shadowOf(a.getMainLooper()).idle();
		// The two values must differ, or the column change could not be seen.
		assertNotEquals(item.get("markup"), item.get("markupMoney"));
		assertEquals(item.get("markupMoney"), text(list.getAdapter().getView(0, null, list), R.id.dynProperty));

		shadowOf(list).performItemClick(0);
		Intent info = started(a, StockInfoActivity.class);
		assertEquals("600036", info.getStringExtra("stockCode"));
		assertEquals(114, info.getShortExtra("domain", (short) 0));
	}

	@Test
	public void anotherUsersStocks() throws Exception {
		loginAs("13800000001", "123456");
		// With a userId extra, the screen lists that user's stocks under the TA的自选 title.
		CollectedStocksActivity a = show(new Intent(app(), CollectedStocksActivity.class).putExtra("userId", "2"));
		assertEquals("TA的自选", ((TextView) a.findViewById(R.id.tv_title_middle)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals("贵州茅台", text(quotedRow(list, 0), R.id.stockName));
		assertEquals("万科A", text(quotedRow(list, 1), R.id.stockName));
		assertEquals(2, list.getAdapter().getCount());
	}
}
