package com.raldalin.xcaimi.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.stock.mystock.MyStockManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the stock screens as AppTestCase.start does and pauses them after the test, which stops
 * their polling threads and repeating requests.
 */
abstract class StockTestCase extends AppTestCase {
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** the watch list's selected row is a static of the app's process: the top one, as at a fresh start */
	@Before
	public void selectTheTopRow() throws Exception {
		Field position = MyStockManager.class.getDeclaredField("currPosition");
		position.setAccessible(true);
		position.set(null, 0);
	}

	<T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	<T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(app(), cls));
	}

	@After
	public void pauseScreens() {
		for (ActivityController<?> controller : opened)
			controller.pause();
	}

	/** the row on screen at list position i */
	static View shownRow(ListView list, int i) {
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static ListView watchList(MyStockActivity activity) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		waitFor("the quotes", () -> list.getChildCount() > 0 && !"--".equals(text(row(list, 0), R.id.currPrice)));
		return list;
	}

	/** the start's screen with 招商银行 added to the two seeded indexes: it is on top and selected */
	MyStockActivity startWithAShare() {
		new StockDao(app()).appendMyStock("600036", (short) 2, "招商银行", "SH", 11.05, 0);
		MyStockActivity activity = open(MyStockActivity.class);
		watchList(activity);
		return activity;
	}
}
