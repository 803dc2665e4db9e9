/*
 * Same action as MySpaceAccountButtonClickListener, set on the account view instead of the whole
 * trade row: opens the trade screen through startActivityIfLoggedIn.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.vtrade.ui.VtradeMainActivity;

// 模拟交易 账户按钮
class MySpaceAccountClickListener implements View.OnClickListener {
	MySpaceAccountClickListener(MySpaceInfoRunnable infoRunnable) {
		owner = infoRunnable;
	}

	@Override
	public void onClick(View v) {
		Intent tradeIntent = new Intent(owner.activity, VtradeMainActivity.class);
		// accountType 0 maps to extra 1; any nonzero value, such as 4, is passed as it is.
		if (owner.activity.accountType != 0) {
			tradeIntent.putExtra("accountType", owner.activity.accountType);
		} else {
			tradeIntent.putExtra("accountType", 1);
		}
		owner.activity.startActivityIfLoggedIn(tradeIntent);
	}

	final MySpaceInfoRunnable owner;
}
