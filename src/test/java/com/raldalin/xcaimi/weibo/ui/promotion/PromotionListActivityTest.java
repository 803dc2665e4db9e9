/*
 * Walks the promotion screens without logging in: the list loads a first page of 8, its footer
 * appends the rest, a row's button opens one article, and the article's link hands its URL to the
 * web screen, which loads it. The counts 8 and 10 match the test server's default page size of 8
 * and ten promotions in all.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;

import org.junit.Test;

/** Promotions: the paged list, one article, and its original page. */
public class PromotionListActivityTest extends AppTestCase {
	@Test
	public void browseReadAndOpenTheOriginalPage() {
		PromotionListActivity list = start(PromotionListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.sys_notification_info_list);
		waitFor("the first page", () -> list.adapter != null && list.adapter.getCount() == 8);
		assertEquals("暑期理财讲座报名", text(list.adapter.getView(0, null, rows), R.id.tv_msg_info));
		// the footer loads the next page below the first
		((View) rows.findViewById(R.id.refresh_list_footer_text).getParent()).performClick();
		waitFor("the second page", () -> list.adapter.getCount() == 10);
		assertEquals("新手炒股入门指南", text(list.adapter.getView(9, null, rows), R.id.tv_msg_info));

		// Row 8 is the first row of the second page.
		list.adapter.getView(8, null, rows).findViewById(R.id.iv_user_more).performClick();
		shadowOf(list.getMainLooper()).idle();
		Intent read = started(list, PromotionInfoActivity.class);

		PromotionInfoActivity info = start(PromotionInfoActivity.class, read);
		assertEquals("模拟炒股大赛开幕", text(info.getWindow().getDecorView(), R.id.tv_01));
		assertEquals("        百万虚拟资金，比拼选股眼光。", text(info.getWindow().getDecorView(), R.id.tv_03));
		info.findViewById(R.id.tv_04).performClick();
		// The link starts the web screen with the article's URL in the url extra and finishes the
		// article screen.
		Intent web = nextStarted(info);
		assertEquals("http://main.example/promotion/412.html", web.getStringExtra("url"));
		assertTrue(info.isFinishing());

		PromotionWebActivity page = start(PromotionWebActivity.class, web);
		WebView view = (WebView) page.findViewById(R.id.web);
		assertEquals("http://main.example/promotion/412.html", shadowOf(view).getLastLoadedUrl());
	}
}
