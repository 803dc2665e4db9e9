/*
 * Drives the stock-profile screen through Robolectric. open starts it for 600036 with the extras
 * it reads, then waits for the first section's text. search types a keyword into the title-bar
 * search dialog and confirms it. The first test moves between sections by the options menu and by
 * a tap on the title, then leaves by the left button. The second test covers an empty keyword, one
 * with no match, one match and several. Each step waits on visible text, because the data arrive
 * asynchronously from the test server.
 */
package com.raldalin.xcaimi.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** F10: a stock's sections, switched by menu and title, and the stock search. */
public class F10ActivityTest extends AppTestCase {
	private F10Activity open() {
		Intent intent = new Intent(app(), F10Activity.class).putExtra("stockCode", "600036")
				.putExtra("stockType", (short) 2).putExtra("stockName", "招商银行").putExtra("domain", (short) 111);
		F10Activity f10;
		// the answer comes once the screen is laid out, as on a phone
		synchronized (server.store()) {
			f10 = start(F10Activity.class, intent);
		}
		// A non-empty next_text means the first section has arrived, and every later step assumes
		// it.
		waitFor("the profile", () -> text(f10, R.id.next_text).length() > 0);
		return f10;
	}

	private static AlertDialog search(F10Activity f10, String keyword) {
		f10.findViewById(R.id.btn_title_right).performClick();
		// The click shows the search dialog, which is fetched before typing because the positive
		// button pressed below belongs to it.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		f10.stockCodeInput.setText(keyword);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	@Test
	public void showsAndSwitchesSections() {
		F10Activity f10 = open();
		assertEquals("招商银行(600036)", text(f10, R.id.f10_title));
		assertEquals("公司概况", text(f10, R.id.tv_title_middle));
		assertTrue(text(f10, R.id.next_text).startsWith("招商银行股份有限公司"));

		shadowOf(f10).clickMenuItem(R.id.menu_index_f13);
		waitFor("the shareholders", () -> text(f10, R.id.next_text).startsWith("1. 香港中央结算"));
		assertEquals("主要股东", text(f10, R.id.tv_title_middle));

		f10.findViewById(R.id.tv_title_middle).performClick();
		// A tap on the title moves to the section after the one picked from the menu, here from
		// the main shareholders to the shareholder counts.
		waitFor("the next section", () -> text(f10, R.id.next_text).startsWith("2012-06-30 股东户数"));
		assertEquals("股东户数", text(f10, R.id.tv_title_middle));

		f10.findViewById(R.id.btn_title_left).performClick();
		assertTrue(f10.isFinishing());
	}

	@Test
	public void searchFindsNoneOneOrSeveralStocks() {
		F10Activity f10 = open();
		AlertDialog dialog = search(f10, "");
		// An empty keyword opens a second alert above the search dialog instead of searching, and
		// the search dialog stays open underneath it.
		waitFor("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		assertEquals("请输入股票代码或拼音", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(dialog.isShowing());
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the prompt to close", () -> !prompt.isShowing());

		search(f10, "zzzz");
		// the "正在搜索..." progress comes first, then the message
		waitFor("no result", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("通过[ zzzz ]没有搜索到记录。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		search(f10, "万科");
		waitFor("the one hit", () -> text(f10, R.id.f10_title).equals("万科A(000002)"));
		waitFor("its profile", () -> text(f10, R.id.next_text).startsWith("万科企业股份有限公司"));

		search(f10, "银行");
		// Several hits open a chooser instead of loading a stock straight away.
		waitFor("the chooser", () -> f10.chooseDialog != null && f10.chooseDialog.isShowing());
		ListView choices = (ListView) f10.chooseDialog.findViewById(R.id.chooselist);
		// Precondition: the chooser lists 600000, since the loop has no other stop. Its row index
		// is found by scanning the adapter, because the order of the results is not assumed.
		int pick = 0;
		while (!"600000".equals(choices.getAdapter().getItem(pick)))
			pick++;
		choices.performItemClick(null, pick, pick);
		waitFor("the picked stock", () -> text(f10, R.id.next_text).startsWith("上海浦东发展银行"));
		assertEquals("浦发银行(600000)", text(f10, R.id.f10_title));
	}
}
