/*
 * Opens the watch-list editor from the list's left title button, with one share added above the
 * two seeded indexes. It deletes the middle row through its delete button, then drags the last row
 * above the first by its handle. It checks that 完成 saves that order and returns to the watch list.
 * name reads a row's stock name from the editor's item maps.
 */
package com.raldalin.xcaimi.stock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.view.View;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.stock.StockEditListView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** 编辑自选股, opened from the watch list's edit icon. */
public class StockEditActivityTest extends StockTestCase {
	static String name(StockEditActivity edit, int i) {
		return (String) ((Map<?, ?>) edit.items.get(i)).get("stockName");
	}

	@Test
	public void deletesReordersByDraggingAndSaves() {
		MyStockActivity list = startWithAShare();
		list.findViewById(R.id.imgbtn_title_left).performClick();
		StockEditActivity edit = open(StockEditActivity.class, nextStarted(list));
		StockEditListView rows = edit.listView;
		waitFor("the rows", () -> rows.getChildCount() == 3);
		assertEquals(Arrays.asList("招商银行", "深证成指", "上证指数"), Arrays.asList(name(edit, 0), name(edit, 1), name(edit, 2)));

		// A click on a row only reveals its delete button, and the button's own click does the
		// deleting.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		waitFor("the delete button", () -> rows.getChildAt(1).findViewById(R.id.btn_delete).isShown());
		rows.getChildAt(1).findViewById(R.id.btn_delete).performClick();
		waitFor("the delete", () -> edit.items.size() == 2 && rows.getChildCount() == 2);
		// The deletion reaches the database at once, before 完成 is pressed.
		assertNull(new StockDao(app()).findMyStock("399001", (short) 0));

		// drag 上证指数 by its handle above 招商银行
		View handle = rows.getChildAt(1).findViewById(R.id.tv_list);
		// Touches fall 2 px inside the handle's left edge and 10 px below each row's top, so the
		// drag starts on the handle and ends over row 0.
		float x = handle.getLeft() + 2, from = rows.getChildAt(1).getTop() + 10, to = rows.getChildAt(0).getTop() + 10;
		touch(rows, MotionEvent.ACTION_DOWN, x, from);
		touch(rows, MotionEvent.ACTION_MOVE, x, to);
		touch(rows, MotionEvent.ACTION_UP, x, to);
		assertEquals(Arrays.asList("上证指数", "招商银行"), Arrays.asList(name(edit, 0), name(edit, 1)));

		edit.getLeftButton().performClick(); // 完成
		// Each summary reads code:type:market, listed in the saved order.
		assertEquals(Arrays.asList("000001:0:SH", "600036:2:SH"), new StockDao(app()).listMyStockSummaries(""));
		started(edit, MyStockActivity.class);
	}
}
