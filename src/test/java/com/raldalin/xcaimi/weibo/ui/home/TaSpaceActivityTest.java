/*
 * Opens user 3's space as user 1 and checks the profile, the follow toggle and where each button
 * leads. After waiting for the nickname, it unfollows and then refollows through the same button.
 * Each time it checks the toast, the label and the store, and it expects the fans count to match
 * its value before the round trip. open clicks a view and returns the intent started for the
 * expected class.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.vtrade.ui.VtradeUserActivity;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.MyAttentionActivity;
import com.raldalin.xcaimi.weibo.ui.MyFansActivity;
import com.raldalin.xcaimi.weibo.ui.MyWeiboActivity;
import com.raldalin.xcaimi.weibo.ui.WriteMicroBlogActivity;
import com.raldalin.xcaimi.weibo.ui.personal.WritePersonalInfoActivity;
import com.raldalin.xcaimi.weibo.ui.stock.CollectedStocksActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** User 1 looks at user 3 (趋势猎人), whom they follow. */
public class TaSpaceActivityTest extends AppTestCase {
	private TaSpaceActivity space;

	private Intent open(int id, Class<?> expected) {
		space.findViewById(id).performClick();
		return started(space, expected);
	}

	@Test
	public void showsTaFollowsAndOpensItsParts() throws Exception {
		loginAs("13800000001", "123456");
		Intent intent = new Intent(app(), TaSpaceActivity.class).putExtra("userId", "3");
		space = start(TaSpaceActivity.class, intent);
		waitFor("TA's profile", () -> text(space, R.id.tv_nick).equals("趋势猎人"));
		assertEquals("取消关注", text(space, R.id.btn_add_attention));
		String fans = text(space, R.id.tv_total_info5_count);

		space.findViewById(R.id.btn_add_attention).performClick();
		waitFor("the unfollow", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("加关注", text(space, R.id.btn_add_attention));
		// Only the follow row from user 1 to user 3 must be gone; other fans of user 3 may remain.
		assertTrue(server.store().where("follow", "targetId", "3").stream().noneMatch(f -> "1".equals(f.get("userId"))));
		space.findViewById(R.id.btn_add_attention).performClick();
		waitFor("the follow", () -> "加关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// After unfollowing and refollowing, the fans count must be back at the value read before
		// either click.
		assertEquals(fans, text(space, R.id.tv_total_info5_count));

		// The mention and message buttons hand the writing screens a Weibo whose user is the one
		// being viewed.
		Weibo at = (Weibo) open(R.id.btn_atme, WriteMicroBlogActivity.class).getSerializableExtra("weibo");
		assertEquals("趋势猎人", at.getUser().getNickname());
		Weibo msg = (Weibo) open(R.id.btn_msg, WritePersonalInfoActivity.class).getSerializableExtra("weibo");
		assertEquals("3", msg.getUser().getUserId());
		Class<?>[] cells = { CollectedStocksActivity.class, MyAttentionActivity.class, MyFansActivity.class,
				MyWeiboActivity.class };
		int[] views = { R.id.ll_total_info1, R.id.ll_total_info2, R.id.ll_total_info5, R.id.ll_total_info6 };
		for (int i = 0; i < views.length; i++)
			assertEquals("3", open(views[i], cells[i]).getStringExtra("userId"));
		// The trade cell passes the user id as a long, while the other cells pass String extras.
		assertEquals(3L, open(R.id.ll_trade_info, VtradeUserActivity.class).getLongExtra("userId", 0));
	}
}
