/*
 * Starts MainActivity against the stub server and checks what follows. A normal start opens
 * MyStockActivity. No network shows a dialog. The build values in the server's
 * app/channel/official record lead to either an optional or a forced upgrade dialog.
 */
package com.raldalin.xcaimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.raldalin.xcaimi.stock.ui.MyStockActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: connectivity check, server time, version check, then the stock list. */
public class MainActivityTest extends AppTestCase {
	private MainActivity startApp() {
		return start(MainActivity.class);
	}

	/**
	 * Waits until the latest alert dialog exists and is showing, since it may appear only after
	 * background work.
	 */
	private static AlertDialog dialogShown() {
		waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idles the main looper after the click, so any work the button posts has run before the test
	 * asserts.
	 */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Edits the stub server's record that the start's version check reads, so it must be called
	 * before startApp.
	 */
	private void setBuilds(String latest, String minimum) {
		server.store().find("app", "channel", "official").put("latest", latest);
		server.store().find("app", "channel", "official").put("minimum", minimum);
	}

	@Test
	public void upToDateOpensMyStocks() {
		MainActivity main = startApp();
		started(main, MyStockActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void offlineShowsTheNetworkDialog() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device appear offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = startApp();
		AlertDialog dialog = dialogShown();
		assertEquals("暂无可用移动数据网络", shadowOf(dialog).getMessage());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
		// Declining finishes the app without opening any screen.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void optionalUpgradeCanBeDeclined() {
		setBuilds("21", "18");
		MainActivity main = startApp();
		AlertDialog dialog = dialogShown();
		assertTrue(((TextView) shadowOf(dialog).getView()).getText().toString().contains("建议您升级使用"));
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		started(main, MyStockActivity.class);
	}

	@Test
	public void forcedUpgradeOpensTheApkOrLeaves() {
		setBuilds("22", "21");
		MainActivity main = startApp();
		AlertDialog dialog = dialogShown();
		assertTrue(((TextView) shadowOf(dialog).getView()).getText().toString().contains("您需要升级后才可使用"));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The positive button opens the download URL with ACTION_VIEW and finishes the start
		// screen.
		Intent open = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://main.example/download/xcaimi-2.0.apk", open.getDataString());
		assertTrue(main.isFinishing());
	}
}
