/*
 * Callback that a SlidingNoRefreshListView footer tap fires to request more rows.
 */
package com.raldalin.xcaimi.view;

public interface OnLoadMoreListener {
	void onLoadMore();
}
