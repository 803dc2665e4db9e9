/*
 * Footer tap handler for SlidingRefreshListView: when the footer shows its more text, switches it
 * to loading, shows progress and calls the refresh listener's onLoadMore; taps while loading are
 * ignored.
 */
package com.raldalin.xcaimi.view;

import android.content.Context;
import android.view.View;

import com.raldalin.xcaimi.R;

class RefreshFooterClickListener implements View.OnClickListener {
	final SlidingRefreshListView listView;
	private final Context context;

	RefreshFooterClickListener(SlidingRefreshListView listView, Context context) {
		this.listView = listView;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		if (context.getString(R.string.list_footer_more).equals(
				listView.footerText.getText())) {
			listView.footerText.setText(R.string.list_footer_loading);
			listView.footerProgress.setVisibility(View.VISIBLE);
			if (listView.refreshListener != null) {
				listView.refreshListener.onLoadMore();
			}
		}
	}
}
