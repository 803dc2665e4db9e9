/*
 * Dispatches messages sent to the main trade activity by their what code. The codes cover account
 * info, positions, sell and buy quotes, buy, sell and cancel results, the withdraw list, and the
 * five query-tab lists that QueryTabClickListener tags with 409 to 413. Code -1001 opens the
 * network dialog. Unknown codes skip every branch, and the base Handler call runs after every
 * message.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.os.Handler;
import android.os.Message;

class VtradeMainMessageHandler extends Handler {
	final VtradeMainActivity activity;

	VtradeMainMessageHandler(VtradeMainActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 419: // get account info
			activity.updateAccountInfo();
			break;

		case 420: // get positions
			activity.updatePositionList();
			break;

		case 417:
			activity.loadSellQuote();
			break;

		case 418:
			activity.loadBuyQuote();
			break;

		case 404:
			activity.onBuyResult();
			break;

		case 405:
			activity.onSellResult();
			break;

		case 408:
			activity.updateWithdrawList();
			break;

		case 414:
			activity.onCancelResult();
			break;

		case 409: // get current day entrusts
			activity.updateDayConsignList();
			break;

		case 410: // get current day deals
			activity.updateDayDealList();
			break;

		case 411: // get history deals
			activity.updateHistoryDealList();
			break;

		case 412: // get funds
			activity.updateFundList();
			break;

		case 413: // get delivery records
			activity.updateDeliveryList();
			break;

		case -1001:
			activity.showNetworkDialog(activity, activity);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
