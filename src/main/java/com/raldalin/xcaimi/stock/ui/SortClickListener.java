/*
 * Click listener for a rank column header. It toggles the sort order between -1 and 1, shows the
 * matching arrow on the text view, and resets to page 1. It then restarts the rank request and
 * shows the loading indicator.
 */
package com.raldalin.xcaimi.stock.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

class SortClickListener implements View.OnClickListener {

	final StockRankActivity activity;
	
    /** The text view. */
    private final TextView textView;

	private final Drawable upDrawable;

	private final Drawable downDrawable;

	SortClickListener(StockRankActivity activity, TextView textView,
			Drawable upDrawable, Drawable downDrawable) {
		super();
		this.activity = activity;
		this.textView = textView;
		this.upDrawable = upDrawable;
		this.downDrawable = downDrawable;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only the values -1 and 1 are toggled. With any other order the header is left as is, but
		// the request is still restarted with the current page number.
		if (activity.getSortOrder() == -1) {
			activity.setSortOrder(1);

			// reset the page number to 1
			activity.setPageNum(1);

			textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					upDrawable, null);
		} else if (activity.getSortOrder() == 1) {
			activity.setSortOrder(-1);

			// reset the page number to 1
			activity.setPageNum(1);

			textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					downDrawable, null);
		}

		activity.cancelRequest(activity.rankRequest);
		activity.startRankRequest();
		activity.showLoading();
		// Setting loading lets RankHandler hide the progress when message 1 arrives.
		activity.loading = true;
	}
}
