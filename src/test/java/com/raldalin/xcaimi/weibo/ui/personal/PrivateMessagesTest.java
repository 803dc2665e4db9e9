/*
 * Drives the private-message screens against the test server, and each test logs in as user 1
 * first. The conversation list is checked row by row, then a portrait tap and a row tap are
 * followed through the intents they start. The conversation screen is then started with the row
 * tap's intent and used to send a reply. A name search leads to the write screen. After each send,
 * the test checks the last row of the server's message table.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My conversations, one conversation with a reply, and writing to a user found by name. */
public class PrivateMessagesTest extends AppTestCase {
	/** the last stored message */
	private Map<String, Object> lastMessage() {
		// Assumes the message just sent is the last row of the table; on an empty table get(size -
		// 1) throws.
		List<Map<String, Object>> all = server.store().table("message");
		return all.get(all.size() - 1);
	}

	@Test
	public void conversationsShowTheOtherPartyAndOpenToReply() throws Exception {
		loginAs("13800000001", "123456");
		MyPersonalInfoActivity list = start(MyPersonalInfoActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.my_info_list);
		// newest conversation first, each under the other party's name, received or sent
		assertEquals("趋势猎人", text(row(rows, 0), R.id.tv_friend));
		View quick = row(rows, 1);
		assertEquals("短线快手", text(quick, R.id.tv_friend));
		assertEquals("(3)", text(quick, R.id.num));
		assertEquals("好的，有消息再交流。", text(quick, R.id.msg_text));
		assertEquals("老股民", text(row(rows, 2), R.id.tv_friend));

		// The portrait opens the other party's space rather than the conversation; idling the main
		// looper runs any work the click posted before the started intent is read.
		quick.findViewById(R.id.iv_portrait).performClick();
		shadowOf(list.getMainLooper()).idle();
		Intent space = started(list, TaSpaceActivity.class);
		assertEquals("2", space.getStringExtra("userId"));

		// A tap on the row itself opens the conversation with that party, user 2, passed as
		// toUserId.
		shadowOf(rows).performItemClick(1);
		Intent open = started(list, EachMsgActivity.class);
		assertEquals("2", open.getStringExtra("toUserId"));

		EachMsgActivity chat = start(EachMsgActivity.class, open);
		ListView talk = (ListView) chat.findViewById(R.id.my_info_list);
		// Messages come newest first, as the server's speakMsg orders them; row 1 is the older
		// one, sent by the logged-in user 1, whose nickname is 价值投资者.
		assertEquals("好的，有消息再交流。", text(row(talk, 0), R.id.tv_msg_text));
		assertEquals("银行股估值低，我继续持有。", text(row(talk, 1), R.id.tv_msg_text));
		assertEquals("价值投资者", text(row(talk, 1), R.id.tv_friend));
		((EditText) chat.findViewById(R.id.et_msg_text)).setText("收到，谢谢");
		chat.findViewById(R.id.bt_post_msg).performClick();
		waitFor("the send", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		// A successful send empties the input box.
		assertEquals("", ((EditText) chat.findViewById(R.id.et_msg_text)).getText().toString());
		assertEquals("2", lastMessage().get("toId"));
		assertEquals("收到，谢谢", lastMessage().get("text"));
	}

	@Test
	public void findARecipientByNameAndWrite() throws Exception {
		loginAs("13800000001", "123456");
		FindRecipientActivity find = start(FindRecipientActivity.class);
		((EditText) find.findViewById(R.id.et_search)).setText("老股");
		ListView found = (ListView) find.findViewById(R.id.lv_friend_list);
		assertEquals("老股民", text(row(found, 0), R.id.tv_nickname));
		shadowOf(found).performItemClick(0);
		Intent write = started(find, WritePersonalInfoActivity.class);

		WritePersonalInfoActivity writer = start(WritePersonalInfoActivity.class, write);
		assertEquals("发给  老股民 的私信", ((TextView) writer.findViewById(R.id.to_name)).getText().toString());
		// This toast's text differs from the server's empty-text error and is checked without
		// waiting, so the screen refuses an empty body before any request.
		writer.findViewById(R.id.btn_title_right).performClick();
		assertEquals("请输入私信内容！", ShadowToast.getTextOfLatestToast());
		((EditText) writer.findViewById(R.id.EditText01)).setText("您好，想请教选股思路");
		writer.findViewById(R.id.btn_title_right).performClick();
		waitFor("the send", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		// User 1 is the logged-in sender and user 4 is 老股民, the recipient picked from the search.
		assertEquals("1", lastMessage().get("fromId"));
		assertEquals("4", lastMessage().get("toId"));
	}
}
