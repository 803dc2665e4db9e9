package com.raldalin.xcaimi.vtrade.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.raldalin.xcaimi.AppTestCase;
import com.raldalin.xcaimi.R;

import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the virtual trading tests. */
abstract class VtradeTestCase extends AppTestCase {
	/** the message of the alert or confirm dialog shown, which is then confirmed */
	static String alert() {
		waitFor("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dialog.dismiss();
		return message;
	}

	/** taps the item of the title popup that has the label */
	static void choose(VtradeSuperActivity a, String label) {
		ListView items = (ListView) a.titlePopup.getContentView().findViewById(R.id.lv_title_popwin);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (label.equals(items.getAdapter().getItem(i)))
				items.performItemClick(row(items, i), i, i);
		}
	}

	/** logs user 1 in and loads the contest account ids, as the login screens do */
	static VtradeIndexActivity home() throws Exception {
		loginAs("13800000001", "123456");
		VtradeIndexActivity home = start(VtradeIndexActivity.class);
		home.loadAccountBalances(app().getAttributes(), "1");
		return home;
	}
}
