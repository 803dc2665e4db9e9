package com.raldalin.xcaimi.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.RefreshListView;
import com.raldalin.xcaimi.stub.Json;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The finance news list (资讯 tab). */
public class NewsListActivityTest extends AppTestCase {
	private static String title(RefreshListView list, int row) {
		// position 0 is the pull-down header
		return ((TextView) list.getAdapter().getView(row + 1, null, list).findViewById(R.id.news_title)).getText()
				.toString();
	}

	/** drags the list (at rest, its header scrolled away) down past the header, then lets go */
	private static void pullDown(RefreshListView list) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 400; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void listShowsNewerOlderAndRefreshedNews() {
		NewsListActivity news = start(NewsListActivity.class);
		waitFor("the first page", () -> news.newsList != null);
		RefreshListView list = (RefreshListView) news.findViewById(R.id.news_list);
		assertEquals(20, news.newsList.size());
		assertEquals("周末消息面汇总：政策利好密集出台", title(list, 0));

		// the footer loads the 4 older items, then goes away
		((View) news.findViewById(R.id.refresh_list_footer_text).getParent()).performClick();
		waitFor("the older items", () -> news.newsList.size() == 24);
		assertEquals("央行下调存款准备金率0.5个百分点", title(list, 23));
		assertEquals(0, list.getFooterViewsCount());

		// a pull-down brings an item published since
		server.store().insert("news", Json.obj("displayNO", "25", "category", "1", "title", "沪深两市午盘收涨", "time",
				"2012-08-13 11:30:00", "body", "<p>午盘</p>"));
		pullDown(list);
		waitFor("the newer item", () -> news.newsList.size() == 25);
		assertEquals("沪深两市午盘收涨", title(list, 0));
		assertEquals("更新了1条资讯", ShadowToast.getTextOfLatestToast());

		// the title-bar icon reloads the first page
		news.findViewById(R.id.imgbtn_title_right).performClick();
		waitFor("the reloaded page", () -> news.newsList.size() == 20);
		assertEquals("沪深两市午盘收涨", title(list, 0));
	}
}
