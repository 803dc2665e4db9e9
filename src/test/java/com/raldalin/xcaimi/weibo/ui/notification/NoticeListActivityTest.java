/*
 * Checks user 1's system notices. Three rows show their text, an optional link and their time, and
 * the notice tied to a weibo shows a more arrow and opens that weibo when tapped, while the plain
 * one starts nothing.
 */
package com.raldalin.xcaimi.weibo.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.ui.WeiboActivity;

import org.junit.Test;

/** System notices; a notice about a weibo opens it. */
public class NoticeListActivityTest extends AppTestCase {
	@Test
	public void noticesShowTheirLinkAndOpenTheirWeibo() throws Exception {
		loginAs("13800000001", "123456");
		NoticeListActivity a = start(NoticeListActivity.class);
		ListView list = (ListView) a.findViewById(R.id.sys_notification_info_list);
		// The adapter is created asynchronously, so it is checked for null before its count.
		waitFor("the notices", () -> a.adapter != null && a.adapter.getCount() == 3);
		View weibo = a.adapter.getView(0, null, list);
		View plain = a.adapter.getView(1, null, list);
		View linked = a.adapter.getView(2, null, list);
		// Each row reads message, then any link part, then two spaces, then the time.
		assertEquals("您的微博被推荐到首页。  2012-07-29 09:10:00",
				((TextView) weibo.findViewById(R.id.tv_msg_info)).getText().toString());
		assertEquals("恭喜您获得“荣誉会员”称号。  2012-07-28 12:00:00",
				((TextView) plain.findViewById(R.id.tv_msg_info)).getText().toString());
		assertEquals("系统将于周六凌晨升级维护。 链接地址:http://main.example/notice/431.html  2012-07-25 18:00:00",
				((TextView) linked.findViewById(R.id.tv_msg_info)).getText().toString());
		assertEquals(View.VISIBLE, weibo.findViewById(R.id.iv_user_more).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.iv_user_more).getVisibility());

		// Tapping the plain notice starts nothing, while the weibo notice opens weibo 201 with a
		// long extra.
		shadowOf(list).performItemClick(1);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		shadowOf(list).performItemClick(0);
		Intent open = started(a, WeiboActivity.class);
		assertEquals(201L, open.getLongExtra("weiboId", 0));
	}
}
