/*
 * Handler that turns integer message codes into updates of MyStockActivity's views and state. Each
 * message.what value selects one action: refreshing the stock list, cycling the dynamic column,
 * swapping the news or turnover page content, showing loading, selecting or refreshing a quote, or
 * moving the page indicator. It reads and writes the activity's fields and static members
 * directly, so those must be set up before messages arrive. Codes with no case do nothing here.
 */
package com.raldalin.xcaimi.stock.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MyStockHandler extends Handler {

	final MyStockActivity activity;

	MyStockHandler(MyStockActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Code -55 closes the third popup, but only when it exists and the activity is not
		// finishing.
		case -55:
			if (activity.popupWindow3 != null && !activity.isFinishing()) {
				activity.popupWindow3.dismiss();
			}
			break;
		case 1:
			activity.stockManager.formatData(MyStockActivity.dynPropertyIndex);
			MyStockActivity.myStockAdapter.notifyDataSetChanged();
			// When the item list is empty, the empty view is shown and the list is hidden;
			// otherwise the list is shown and the empty view is hidden.
			if (activity.stockManager.getItemList().size() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.stockListView.setVisibility(View.GONE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.stockListView.setVisibility(View.VISIBLE);
			}
			if (activity.isLoadingStocks) {
				activity.hideProgress();
				activity.isLoadingStocks = false;
			}
			break;
		case 2:
			// dynPropertyIndex alternates 0, 1, 0. At 1 the increment gives 2, which is reset to
			// 0.
			if (++MyStockActivity.dynPropertyIndex >= 2) {
				MyStockActivity.dynPropertyIndex = 0;
			}
			activity.applyDynProperty();
			break;
		case 5:
			// The news page keeps its content at child 0. The old child is removed before either
			// the empty view or the list is inserted there.
			activity.newsPage.removeViewAt(0);
			if (MyStockActivity.newsManager.getNewsList().size() == 0) {
				activity.newsPage.addView(activity.emptyNewsView, 0);
			} else {
				activity.newsPage.addView(activity.newsListView, 0);
				MyStockActivity.newsAdapter.notifyDataSetChanged();
			}
			break;
		case 9:
			activity.showLoading();
			break;
		case 16:
			activity.selectCurrentStock();
			break;
		case 20:
			activity.refreshQuote();
			break;
		case 30:
			// Codes 31 to 33 pick pages of a three-page indicator. Codes 30 and 34 lie one beyond
			// each end and map to pages 3 and 1, which wraps the indicator around. Codes 40 to 45
			// do the same for four pages.
			activity.pageIndex = 33;
			activity.pageIndicator.setPoint(3, 3);
			break;
		case 31:
			activity.pageIndex = 31;
			activity.pageIndicator.setPoint(3, 1);
			break;
		case 32:
			activity.pageIndex = 32;
			activity.pageIndicator.setPoint(3, 2);
			break;
		case 33:
			activity.pageIndex = 33;
			activity.pageIndicator.setPoint(3, 3);
			break;
		case 34:
			activity.pageIndex = 31;
			activity.pageIndicator.setPoint(3, 1);
			break;
		case 40:
			activity.pageIndex = 44;
			activity.pageIndicator.setPoint(4, 4);
			break;
		case 41:
			activity.pageIndex = 41;
			activity.pageIndicator.setPoint(4, 1);
			break;
		case 42:
			activity.pageIndex = 42;
			activity.pageIndicator.setPoint(4, 2);
			break;
		case 43:
			activity.pageIndex = 43;
			activity.pageIndicator.setPoint(4, 3);
			break;
		case 44:
			activity.pageIndex = 44;
			activity.pageIndicator.setPoint(4, 4);
			break;
		case 45:
			activity.pageIndex = 41;
			activity.pageIndicator.setPoint(4, 1);
			break;
		case 60:
			activity.onStockTitleClick();
			break;
		case 406:
			activity.turnoverPage.removeViewAt(0);
			if (activity.turnoverManager.getItems().size() == 0) {
				activity.turnoverPage.addView(activity.emptyTurnoverView, 0);
			} else {
				activity.turnoverPage.addView(activity.turnoverListView, 0);
				activity.turnoverAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		// The base Handler's handleMessage is still called after every code.
		super.handleMessage(message);
	}
}
