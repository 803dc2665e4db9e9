package com.raldalin.xcaimi.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.stub.Json;

import org.junit.Test;

/** One weibo's page: the weibo, its comments, and what can be done from it. */
public class WeiboActivityTest extends AppTestCase {
	static WeiboActivity open(long weiboId) {
		WeiboActivity page = start(WeiboActivity.class,
				new Intent(app(), WeiboActivity.class).putExtra("weiboId", weiboId).putExtra("type", 0));
		waitFor("the weibo", () -> page.weibo != null);
		return page;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheWeiboAndPagesItsComments() throws Exception {
		for (int i = 0; i < 20; i++)
			server.store().insert("comment", Json.obj("weiboId", "201", "userId", "2", "text", "第" + i + "条",
					"time", "2012-07-31 10:00:00", "source", "手机", "replyId", ""));
		loginAs("13800000001", "123456");
		WeiboActivity page = open(201);
		assertEquals("价值投资者", text(page, R.id.tv_nickname));
		TextView body = (TextView) page.findViewById(R.id.tv_weibo_01);
		assertTrue(text(page, R.id.tv_weibo_01).contains("@短线快手"));
		assertEquals(2, ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class).length);
		ViewGroup tags = (ViewGroup) ((ViewGroup) page.findViewById(R.id.LinearLayout21)).getChildAt(0);
		assertEquals("招商银行", ((TextView) tags.getChildAt(0)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_weibo_02).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.LinearLayout23).getVisibility());
		assertEquals("来自 手机", text(page, R.id.tv_weibo_09));
		assertEquals("2", text(page, R.id.tv_weibo_11));
		assertEquals("23", text(page, R.id.tv_weibo_21));
		waitFor("the first page of comments", () -> page.adapter.getCount() == 20);
		((View) page.findViewById(R.id.refresh_list_footer_text).getParent()).performClick();
		waitFor("the second page", () -> page.adapter.getCount() == 23);
		assertEquals("同意，分红也不错", page.adapter.getRow(22).get(R.id.tv_weibo_content));

		WeiboActivity repost = open(207);
		assertTrue(text(repost, R.id.tv_weibo_03).startsWith("财经快讯 v： 今日两市成交放大"));
		assertTrue(text(repost, R.id.tv_weibo_03).endsWith("【查看全文】"));
		assertEquals("1", text(repost, R.id.tv_weibo_06));
	}
}
