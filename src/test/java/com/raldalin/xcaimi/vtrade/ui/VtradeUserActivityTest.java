/*
 * Opens another player's real-contest account while user 1 is logged in, checks the summary and
 * positions, then untracks and tracks again through the track button. Each change is checked in
 * the button label and in the store.
 */
package com.raldalin.xcaimi.vtrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.stub.TrackApi;

import org.junit.Test;

/** Another player's account and positions, tracked and untracked. */
public class VtradeUserActivityTest extends VtradeTestCase {
	@Test
	public void playersAccountAndPositionsAreTrackedAndUntracked() throws Exception {
		loginAs("13800000001", "123456");
		Intent intent = new Intent(app(), VtradeUserActivity.class).putExtra("userId", 2L).putExtra("accountType", 4);
		VtradeUserActivity a = start(VtradeUserActivity.class, intent);
		waitFor("the player", () -> text(a, R.id.user_name).equals("短线快手"));
		// accountType 4 shows the 实盘赛 title.
		assertEquals("实盘赛", text(a, R.id.tv_title_middle));
		assertEquals("1002869.85", text(a, R.id.total_account));
		// Positions start at row 2 of the list.
		View first = row((ListView) a.findViewById(R.id.position_list), 2);
		assertEquals("五粮液", text(first, R.id.tv_stockabbr));
		assertEquals("500", text(first, R.id.tv_count));

		// user 1 tracks user 2 already
		Button track = (Button) a.findViewById(R.id.track_button);
		waitFor("the tracked state", () -> track.getText().toString().equals("取消跟踪"));
		track.performClick();
		// Waiting on visibility as well as the label means the wait ends only when the button is
		// shown again with its new text.
		waitFor("untracked", () -> track.getVisibility() == View.VISIBLE && track.getText().toString().equals("跟踪"));
		assertFalse(TrackApi.tracks(server.store(), "1", 2));
		track.performClick();
		waitFor("tracked", () -> track.getVisibility() == View.VISIBLE && track.getText().toString().equals("取消跟踪"));
		// The second tap restores the relation, so the store ends as it began.
		assertTrue(TrackApi.tracks(server.store(), "1", 2));
	}
}
