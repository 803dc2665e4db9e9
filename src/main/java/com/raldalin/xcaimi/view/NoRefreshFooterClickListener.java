/*
 * Footer tap handler for SlidingNoRefreshListView: switches the footer to loading and calls the
 * load-more listener.
 */
package com.raldalin.xcaimi.view;

import android.content.Context;
import android.view.View;

import com.raldalin.xcaimi.R;

class NoRefreshFooterClickListener implements View.OnClickListener {
	final SlidingNoRefreshListView listView;
	private final Context context;

	NoRefreshFooterClickListener(SlidingNoRefreshListView listView, Context context) {
		this.listView = listView;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		// Acts only while the footer shows the more text, so repeat taps during loading are
		// ignored until the footer is reset.
		if (context.getString(R.string.list_footer_more).equals(
				listView.footerText.getText())) {
			listView.footerText.setText(R.string.list_footer_loading);
			listView.footerProgress.setVisibility(View.VISIBLE);
			if (listView.loadMoreListener != null) {
				listView.loadMoreListener.onLoadMore();
			}
		}
	}
}
