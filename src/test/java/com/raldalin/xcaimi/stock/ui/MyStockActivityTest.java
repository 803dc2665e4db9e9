package com.raldalin.xcaimi.stock.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;

import org.junit.Test;

/** The watch list, the screen the start opens. */
public class MyStockActivityTest extends AppTestCase {
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static View row(ListView list, int i) {
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	static ListView watchList(MyStockActivity activity) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		waitFor("the quotes", () -> list.getChildCount() > 0 && !"--".equals(text(row(list, 0), R.id.currPrice)));
		return list;
	}

	@Test
	public void showsTheSavedListWithPricesAndSwitchesTheChangeColumn() {
		ListView list = watchList(start(MyStockActivity.class));
		assertEquals(2, list.getCount());
		assertEquals("深证成指", text(row(list, 0), R.id.stockName));
		assertEquals("9132.65", text(row(list, 0), R.id.currPrice));
		assertEquals("-0.52%", text(row(list, 0), R.id.dynProperty));
		assertEquals("上证指数", text(row(list, 1), R.id.stockName));
		assertEquals("0.63%", text(row(list, 1), R.id.dynProperty));

		row(list, 0).findViewById(R.id.dynProperty).performClick();
		waitFor("the change amount", () -> "-47.57".equals(text(row(list, 0), R.id.dynProperty)));
		assertEquals("13.49", text(row(list, 1), R.id.dynProperty));
	}
}
