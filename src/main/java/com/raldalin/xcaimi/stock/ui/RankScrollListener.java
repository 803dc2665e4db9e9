package com.raldalin.xcaimi.stock.ui;

import android.widget.AbsListView;
import android.widget.Toast;

/**
 * Scroll listener of the rank list view.
 */
class RankScrollListener implements AbsListView.OnScrollListener {

	final StockRankActivity activity;

	RankScrollListener(StockRankActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView,
	 *      int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// Paging starts only when the scroll has stopped, the list is not empty, and the list
			// does not fit entirely on screen. If the first and last rows are both visible,
			// nothing loads.
			if (activity.rankAdapter.getCount() > 0
					&& (view.getLastVisiblePosition() != activity.rankAdapter
							.getCount() - 1 || view
							.getFirstVisiblePosition() != 0)) {
				if (view.getLastVisiblePosition() == activity.rankAdapter
						.getCount() - 1) {
					// scroll up to the bottom
					if (activity.scrollDirection == 0) {

						// A scrollDirection of 0 means no page load is pending. Setting it here
						// blocks further loads in either direction until it is reset to 0.
						activity.scrollDirection = 1;

						// increase the page number
						activity.setPageNum(activity.pageNum + 1);
						activity.cancelRequest(activity.rankRequest);
						activity.startRankRequest();

						Toast.makeText(activity, "正在加载数据。。。",
								Toast.LENGTH_SHORT).show();
					}
				} else if (view.getFirstVisiblePosition() == 0) {
					// scroll down to top

					if (activity.pageNum > 1
							&& activity.scrollDirection == 0) {
						// Page 1 has no earlier page, so reaching the top of page 1 sends no
						// request.
						activity.scrollDirection = -1;

						// decrease the page number
						activity.setPageNum(activity.pageNum - 1);
						activity.cancelRequest(activity.rankRequest);
						activity.startRankRequest();
						Toast.makeText(activity, "正在加载数据。。。",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView,
	 *      int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
