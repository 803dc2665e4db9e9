/*
 * Covers one weibo's page: content, tags, counters and paged comments, then liking and collecting,
 * forwarding, commenting and replying, the picture and the article link, links to stocks and user
 * spaces, and errors for ids that do not exist. open loads a page by id and waits for the weibo.
 * span, toast and last read back spans, toasts and the newest store rows. Tests write through the
 * screens and check the store with find, where and last.
 */
package com.raldalin.xcaimi.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.stock.ui.StockInfoActivity;
import com.raldalin.xcaimi.stub.Json;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One weibo's page: the weibo, its comments, and what can be done from it. */
public class WeiboActivityTest extends AppTestCase {
	/**
	 * type 0 makes the page fetch the weibo by id, and the wait ends once page.weibo is set.
	 */
	static WeiboActivity open(long weiboId) {
		WeiboActivity page = start(WeiboActivity.class,
				new Intent(app(), WeiboActivity.class).putExtra("weiboId", weiboId).putExtra("type", 0));
		waitFor("the weibo", () -> page.weibo != null);
		return page;
	}

	static <T> T span(TextView view, Class<T> type) {
		// Returns the first span of that type over the whole text; it throws if the text has none.
		return ((Spanned) view.getText()).getSpans(0, view.length(), type)[0];
	}

	static void toast(String text) {
		waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Returns the newest row of a table and throws on an empty one.
	 */
	Map<String, Object> last(String table) {
		List<Map<String, Object>> rows = server.store().table(table);
		return rows.get(rows.size() - 1);
	}

	@Test
	public void showsTheWeiboAndPagesItsComments() throws Exception {
		// Twenty comments are added to weibo 201's three, giving 23. The first page shows 20, and
		// the footer loads the remaining 3.
		for (int i = 0; i < 20; i++)
			server.store().insert("comment", Json.obj("weiboId", "201", "userId", "2", "text", "第" + i + "条",
					"time", "2012-07-31 10:00:00", "source", "手机", "replyId", ""));
		loginAs("13800000001", "123456");
		WeiboActivity page = open(201);
		assertEquals("价值投资者", text(page, R.id.tv_nickname));
		assertTrue(text(page, R.id.tv_weibo_01).contains("@短线快手"));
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
		// The 23rd row is one of the three comments stored before the twenty were added.
		assertEquals("同意，分红也不错", page.adapter.getRow(22).get(R.id.tv_weibo_content));

		WeiboActivity repost = open(207);
		assertTrue(text(repost, R.id.tv_weibo_03).startsWith("财经快讯 v： 今日两市成交放大"));
		// A repost shows the quoted weibo's text, ending in 【查看全文】.
		assertTrue(text(repost, R.id.tv_weibo_03).endsWith("【查看全文】"));
		assertEquals("1", text(repost, R.id.tv_weibo_06));
	}

	@Test
	public void likesAndCollectsAfterAConfirm() throws Exception {
		loginAs("13800000001", "123456");
		WeiboActivity page = open(202);
		page.findViewById(R.id.LinearLayout32).performClick();
		// The like raises the count shown in tv_weibo_11 from 0 to 1.
		waitFor("the like", () -> "1".equals(text(page, R.id.tv_weibo_11)));
		assertEquals("赞同已经生效", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.LinearLayout35).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Weibo 202 is already collected, so the tap asks before removing it.
		assertEquals("你已经收藏该微博,是否取消收藏!", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button only closes the question, and the page stays open.
		assertFalse(page.isFinishing());
		page.findViewById(R.id.LinearLayout35).performClick();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("取消成功！");
		assertEquals("0", text(page, R.id.tv_weibo_15));
		// Once removed, user 1 has no favorites left, and the next tap collects the weibo again.
		assertTrue(server.store().where("favorite", "userId", "1").isEmpty());
		page.findViewById(R.id.LinearLayout35).performClick();
		toast("收藏成功！");
		assertEquals("已收藏", text(page, R.id.tv_weibo_16));
		assertEquals("202", last("favorite").get("weiboId"));
	}

	@Test
	public void forwardsCommentsAndReplies() throws Exception {
		loginAs("13800000001", "123456");
		WeiboActivity page = open(203);
		page.findViewById(R.id.LinearLayout33).performClick();
		TransferWeiboActivity forward = start(TransferWeiboActivity.class, started(page, TransferWeiboActivity.class));
		// The forward box is prefilled with //@author:text of weibo 203.
		assertEquals("//@短线快手:有道理，先观察几天", ((EditText) forward.findViewById(R.id.EditText01)).getText().toString());
		forward.findViewById(R.id.text3).performClick();
		forward.findViewById(R.id.btn_title_right).performClick();
		toast("转发成功");
		// Forwarding 203 stores a weibo that quotes 201, and with text3 ticked it also stores one
		// comment on 201.
		assertEquals("201", last("weibo").get("quoteId"));
		List<Map<String, Object>> alsoCommented = server.store().where("comment", "text", "//@短线快手:有道理，先观察几天");
		assertEquals(1, alsoCommented.size());
		assertEquals("201", alsoCommented.get(0).get("weiboId"));

		page.findViewById(R.id.LinearLayout36).performClick();
		CommentBlogActivity comment = start(CommentBlogActivity.class, started(page, CommentBlogActivity.class));
		EditText box = (EditText) comment.findViewById(R.id.EditText01);
		box.setText(new String(new char[150]).replace('\0', '好')); // pasted, over 140
		// The pasted 150 characters are cut to 140, and the counter of remaining characters shows
		// 0.
		assertEquals(140, box.length());
		assertEquals("0", text(comment, R.id.TextView02));
		box.setText("说得对");
		comment.findViewById(R.id.text1).performClick();
		comment.findViewById(R.id.btn_title_right).performClick();
		toast("评论成功");
		// With text1 ticked, the comment is stored twice and no weibo is posted.
		assertEquals(2, server.store().where("comment", "text", "说得对").size());
		assertEquals(null, server.store().find("weibo", "text", "说得对"));

		WeiboActivity commented = open(201);
		// Weibo 201 now has five comments, counting the ones this test wrote to it.
		waitFor("the comments", () -> commented.adapter.getCount() == 5);
		shadowOf(commented.listView).performItemClick(4);
		RestoreCommentActivity reply = start(RestoreCommentActivity.class, started(commented, RestoreCommentActivity.class));
		EditText input = (EditText) reply.findViewById(R.id.EditText01);
		// Tapping row 4 opens a reply prefilled with 回复@趋势猎人:.
		assertEquals("回复@趋势猎人:", input.getText().toString());
		input.append("便宜了");
		reply.findViewById(R.id.btn_title_right).performClick();
		toast("回复成功");
		Map<String, Object> answer = server.store().find("comment", "text", "回复@趋势猎人:便宜了");
		// The reply points at comment 212 and belongs to weibo 201.
		assertEquals("212", answer.get("replyId"));
		assertEquals("201", answer.get("weiboId"));
		assertEquals("201", last("weibo").get("quoteId"));
	}

	@Test
	public void showsThePictureAndTheBlogArticle() throws Exception {
		loginAs("13800000001", "123456");
		WeiboActivity page = open(204);
		page.findViewById(R.id.iv_weibo_02).performClick();
		// Tapping the picture shows the full-size dialog, and tapping the image's parent closes
		// it.
		waitFor("the full picture", () -> page.orgImageDialog.isShowing());
		((View) page.orgImageView.getParent()).performClick();
		assertFalse(page.orgImageDialog.isShowing());
		// The article link is a TextLinkSpan, and its click opens blog 201.
		span((TextView) page.findViewById(R.id.tv_weibo_01), TextLinkSpan.class).onClick(null);
		Intent article = started(page, BlogInfoWebActivity.class);
		assertEquals("201", article.getStringExtra("blogId"));
		BlogInfoWebActivity blog = start(BlogInfoWebActivity.class, article);
		waitFor("the article", () -> "券商股为何领涨".equals(text(blog, R.id.tv_blog_title)));
	}

	@Test
	public void opensStocksAndUserSpaces() throws Exception {
		loginAs("13800000001", "123456");
		WeiboActivity page = open(201);
		((ViewGroup) ((ViewGroup) page.findViewById(R.id.LinearLayout21)).getChildAt(0)).getChildAt(0).performClick();
		Intent stock = started(page, StockInfoActivity.class);
		// The first tag opens stock 600036 on market SH.
		assertEquals("600036", stock.getStringExtra("stockCode"));
		assertEquals("SH", stock.getStringExtra("marketType"));
		// Weibo 201's author is the logged-in user, so the header opens MySpaceActivity.
		page.findViewById(R.id.LinearLayout02).performClick();
		started(page, MySpaceActivity.class);
		span((TextView) page.findViewById(R.id.tv_weibo_01), UserLinkSpan.class).onClick(null);
		assertEquals("短线快手", started(page, TaSpaceActivity.class).getStringExtra("userNick"));
		waitFor("the comments", () -> page.adapter.getCount() == 3);
		page.adapter.getView(1, null, page.listView).findViewById(R.id.iv_portrait).performClick();
		// The portrait click's work is posted to the main looper, so it is idled before the
		// launched intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", started(page, TaSpaceActivity.class).getStringExtra("userId"));

		WeiboActivity news = open(204);
		news.findViewById(R.id.LinearLayout02).performClick();
		// On news weibo 204 the header opens stock 000001 instead of a user space.
		assertEquals("000001", started(news, StockInfoActivity.class).getStringExtra("stockCode"));
	}

	@Test
	public void reportsAMissingWeiboOrArticle() throws Exception {
		loginAs("13800000001", "123456");
		start(WeiboActivity.class, new Intent(app(), WeiboActivity.class).putExtra("weiboId", 999L));
		// A weibo id with no stored weibo ends in an error dialog.
		waitFor("the error", () -> ShadowAlertDialog.getLatestDialog() != null);
		AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("该微博不存在或已被删除", shadowOf(error).getMessage().toString());
		BlogInfoWebActivity blog = start(BlogInfoWebActivity.class,
				new Intent(app(), BlogInfoWebActivity.class).putExtra("blogId", "999"));
		toast("无法取得博文信息:该博文不存在");
		// A missing blog shows the toast and closes the article screen.
		assertTrue(blog.isFinishing());
	}
}
