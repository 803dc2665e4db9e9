/*
 * Starts screens that no other screen opens, each with the extras it reads: the latest-weibo list,
 * a weibo's comment list, the zoomable picture and the comment page built from a Weibo object.
 * Each test checks what the screen shows and the intent that one tap launches.
 */
package com.raldalin.xcaimi.weibo.ui;

import static com.raldalin.xcaimi.weibo.ui.WeiboListsTest.chooseFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.model.Comment;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import org.junit.Test;

/** The screens no other screen opens, started through their manifest entries with the extras they read. */
public class UnopenedScreensTest extends AppTestCase {
	@Test
	public void lookListsTheLatestWeibos() throws Exception {
		LookActivity look = start(LookActivity.class);
		assertEquals("随便看看", text(look, R.id.tv_title_middle));
		// Fetching row 0 first makes sure the weibos have loaded before they are searched.
		row(look.listView, 0);
		int i = 0;
		// The position of weibo 208 depends on list order, so its index is looked up. If it is
		// absent, the scan runs past the end.
		while (((Weibo) look.weibos.get(i)).getWbid() != 208)
			i++;
		assertEquals("趋势猎人", ((TextView) row(look.listView, i).findViewById(R.id.tv_nickname)).getText().toString());
		loginAs("13800000001", "123456");
		shadowOf(look.listView).performItemClick(i);
		assertEquals(208, started(look, WeiboActivity.class).getLongExtra("weiboId", 0));
	}

	@Test
	public void weiboCommentsAsRowsWithTheirMenu() throws Exception {
		loginAs("13800000001", "123456");
		WeiboCommentActivity comments = start(WeiboCommentActivity.class,
				new Intent(app(), WeiboCommentActivity.class).putExtra("wbId", 201L).putExtra("count", 3));
		// The title count comes from the count extra, 3.
		assertEquals("有3条评论", text(comments, R.id.list_title));
		assertEquals("银行股还要等等", ((TextView) row(comments.listView, 1).findViewById(R.id.tv_weibo_content)).getText().toString());
		// A tap on a comment opens a menu. Item 0 leads to a reply carrying the comment, and item
		// 1 to its author's space.
		shadowOf(comments.listView).performItemClick(1);
		chooseFromMenu(0);
		Comment comment = (Comment) started(comments, RestoreCommentActivity.class).getSerializableExtra("comment");
		assertEquals(212, comment.getId());
		assertEquals(201, comment.getRefWeiboId());
		shadowOf(comments.listView).performItemClick(1);
		chooseFromMenu(1);
		assertEquals("3", started(comments, TaSpaceActivity.class).getStringExtra("userId"));
	}

	@Test
	public void bigPictureZooms() {
		BigPicActivity big = start(BigPicActivity.class,
				new Intent(app(), BigPicActivity.class).putExtra("url", "http://main.example/img/weibo/201.png"));
		ImageView image = (ImageView) big.findViewById(R.id.ImageView01);
		waitFor("the picture", () -> big.cachedBitmap != null);
		int width = big.cachedBitmap.getWidth();
		ZoomControls zoom = (ZoomControls) big.findViewById(R.id.ZoomControls01);
		zoom.getChildAt(1).performClick();
		// Zooming in multiplies the scale by 1.25, and zooming out brings it back to 1.0.
		assertEquals(1.25f, big.scale, 0.001f);
		// The shown bitmap is rescaled and rounded. For example, a 400-pixel picture becomes 500.
		assertEquals(Math.round(width * 1.25f), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		zoom.getChildAt(0).performClick();
		assertEquals(1.0f, big.scale, 0.001f);
	}

	@Test
	public void theCommentPageOfAWeibo() throws Exception {
		loginAs("13800000001", "123456");
		// type 1 builds the comment page from this object, so the author and quote are set by
		// hand.
		UserInfo author = new UserInfo();
		author.setUserId("3");
		author.setNickname("趋势猎人");
		author.setTotalPrestige(5);
		Weibo shown = new Weibo();
		shown.setWbid(212);
		shown.setContent("银行股还要等等");
		shown.setQuoteWbId("201");
		shown.setUser(author);
		WeiboActivity page = start(WeiboActivity.class,
				new Intent(app(), WeiboActivity.class).putExtra("type", 1).putExtra("weibo", shown));
		assertEquals("评论正文", text(page, R.id.tv_title_middle));
		assertEquals("银行股还要等等", text(page, R.id.tv_weibo_01));
		// LinearLayout30 is hidden on the comment page.
		assertEquals(View.GONE, page.findViewById(R.id.LinearLayout30).getVisibility());
		page.findViewById(R.id.btn_title_right).performClick();
		// The reply is built from the shown weibo, with id 212 and the quote id "201" as ref 201.
		Comment comment = (Comment) started(page, RestoreCommentActivity.class).getSerializableExtra("comment");
		assertEquals(212, comment.getId());
		assertEquals(201, comment.getRefWeiboId());
		assertTrue(comment.getUser() != null);
	}
}
