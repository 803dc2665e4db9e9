/*
 * Opens the logged-in user's own space and checks that each count shown equals the size of the
 * matching store table. It then clicks every cell and button and checks which screen starts and
 * with what extra. open clicks a view and returns the intent started for the expected class. The
 * test waits only until the fans count appears, then reads the other counts directly.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.vtrade.ui.VtradeMainActivity;
import com.raldalin.xcaimi.weibo.ui.AtMeActivity;
import com.raldalin.xcaimi.weibo.ui.MyAttentionActivity;
import com.raldalin.xcaimi.weibo.ui.MyCommentActivity;
import com.raldalin.xcaimi.weibo.ui.MyFansActivity;
import com.raldalin.xcaimi.weibo.ui.MyFavoriteActivity;
import com.raldalin.xcaimi.weibo.ui.MyWeiboActivity;
import com.raldalin.xcaimi.weibo.ui.notification.NoticeListActivity;
import com.raldalin.xcaimi.weibo.ui.personal.MyPersonalInfoActivity;
import com.raldalin.xcaimi.weibo.ui.stock.CollectedStocksActivity;
import com.raldalin.xcaimi.weibo.ui.user.EditActivity;

import org.junit.Test;

/** My own space: profile, counts from the server, and every cell and button it opens. */
public class MySpaceActivityTest extends AppTestCase {
	private MySpaceActivity space;

	private Intent open(int id, Class<?> expected) {
		space.findViewById(id).performClick();
		return started(space, expected);
	}

	@Test
	public void showsMySpaceAndOpensItsParts() throws Exception {
		loginAs("13800000001", "123456");
		space = start(MySpaceActivity.class);
		// Fans are the follow rows targeting user 1. All counts are compared as decimal strings.
		String fans = "" + server.store().where("follow", "targetId", "1").size();
		waitFor("the counts", () -> text(space, R.id.tv_total_info5_count).equals(fans));
		assertEquals("价值投资者", text(space, R.id.tv_nick));
		assertEquals("" + server.store().where("mystock", "userId", "1").size(), text(space, R.id.tv_total_info1_count));
		assertEquals("" + server.store().where("follow", "userId", "1").size(), text(space, R.id.tv_total_info2_count));
		assertEquals("" + server.store().where("favorite", "userId", "1").size(), text(space, R.id.tv_total_info3_count));
		assertEquals("" + server.store().where("weibo", "userId", "1").size(), text(space, R.id.tv_total_info6_count));

		open(R.id.ll_total_info1, CollectedStocksActivity.class);
		// withMyId and views are paired by index: each view must open the screen at the same
		// position, passing userId 1.
		Class<?>[] withMyId = { MyAttentionActivity.class, MyFavoriteActivity.class, MyFansActivity.class,
				MyWeiboActivity.class, AtMeActivity.class, MyCommentActivity.class, MyPersonalInfoActivity.class,
				NoticeListActivity.class };
		int[] views = { R.id.ll_total_info2, R.id.ll_total_info3, R.id.ll_total_info5, R.id.ll_total_info6,
				R.id.btn_atme, R.id.btn_commect, R.id.btn_msg, R.id.btn_notice };
		for (int i = 0; i < views.length; i++)
			assertEquals("1", open(views[i], withMyId[i]).getStringExtra("userId"));
		space.getRightButton().performClick();
		started(space, EditActivity.class);
		// The trade cell passes accountType 1 as an int extra.
		assertEquals(1, open(R.id.ll_trade_info, VtradeMainActivity.class).getIntExtra("accountType", 0));
		// With nothing left queued, no click has started more than one screen.
		assertEquals(null, shadowOf(space).getNextStartedActivity());
	}
}
