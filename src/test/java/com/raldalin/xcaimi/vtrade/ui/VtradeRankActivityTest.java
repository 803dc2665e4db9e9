/*
 * Checks the contest rankings screen. It opens on the real contest as the home screen does,
 * switches its period with navButtons and switches contest through the title popup. The helpers
 * cell and rows read the table, and rows returns -1 until the table has an adapter.
 */
package com.raldalin.xcaimi.vtrade.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import org.junit.Test;

/** The rankings: month, week, day, total, of the 实盘赛 or the 模拟赛. */
public class VtradeRankActivityTest extends VtradeTestCase {
	/**
	 * Reads the text of one cell, assuming each row is a ViewGroup whose children are TextViews,
	 * one per column.
	 */
	private static String cell(VtradeRankActivity a, int row, int column) {
		ListView table = (ListView) a.findViewById(R.id.vtrade_lv_rank);
		return ((TextView) ((ViewGroup) row(table, row)).getChildAt(column)).getText().toString();
	}

	private static int rows(VtradeRankActivity a) {
		ListView table = (ListView) a.findViewById(R.id.vtrade_lv_rank);
		// Returning -1 while the list or its adapter is absent lets waitFor keep waiting instead
		// of failing on a null.
		return table == null || table.getAdapter() == null ? -1 : table.getAdapter().getCount();
	}

	@Test
	public void rankingsOfTheRealContestThenOfTheVirtualOne() {
		// as the home opens it on its first tab, the real contest
		Intent intent = new Intent(app(), VtradeRankActivity.class).putExtra("accountType", 4);
		VtradeRankActivity a = start(VtradeRankActivity.class, intent);
		assertEquals("实盘赛排行", text(a, R.id.tv_title_middle));
		waitFor("the real ranking", () -> rows(a) == 2);
		assertEquals("收益率", ((TextView) ((ViewGroup) a.findViewById(R.id.vtrade_top_columns)).getChildAt(2)).getText());
		assertEquals("1", cell(a, 0, 0));
		assertEquals("短线快手", cell(a, 0, 1));
		assertEquals("老股民", cell(a, 1, 1));

		// navButtons index 3 is the total ranking, the last of month, week, day and total.
		a.navButtons.get(3).performClick();
		waitFor("the total ranking", () -> rows(a) == 2);
		assertEquals("+0.29%", cell(a, 0, 2));

		a.findViewById(R.id.tv_title_middle).performClick();
		choose(a, "模拟赛排行");
		// The 模拟赛 ranking has three players, and column 3 holds the total assets.
		waitFor("the virtual ranking", () -> rows(a) == 3);
		assertEquals("模拟赛排行", text(a, R.id.tv_title_middle));
		assertEquals("1006061.50", cell(a, 0, 3));
	}
}
