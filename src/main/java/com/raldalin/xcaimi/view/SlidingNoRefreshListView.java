/*
 * A ListView with a removable load-more footer and no refresh header. The footer's click listener
 * switches it to loading; callers use resetFooter when loading ends, and hideFooter or showFooter
 * to remove or restore it.
 */
package com.raldalin.xcaimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

public class SlidingNoRefreshListView extends ListView {
	private Context context;
	private LinearLayout footer = null;
	TextView footerText = null;
	ProgressBar footerProgress = null;
	OnLoadMoreListener loadMoreListener = null;

	public SlidingNoRefreshListView(Context context) {
		this(context, null);
	}

	public SlidingNoRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public void resetFooter() {
		showFooter();
		footerProgress.setVisibility(View.GONE);
		footerText.setText(R.string.list_footer_more);
	}

	void initViews(Context context) {
		this.context = context;
		footer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.refresh_list_footer, null);
		// Added during construction, before any adapter is set, which older platform versions
		// require for footers.
		addFooterView(footer);
		footerProgress = (ProgressBar) findViewById(R.id.refresh_list_footer_progressbar);
		footerText = (TextView) footer
				.findViewById(R.id.refresh_list_footer_text);
		footer.setOnClickListener(new NoRefreshFooterClickListener(this, context));
	}

	public void showFooter() {
		// Adds only when no footer is attached, so repeated calls do not stack copies.
		if (getFooterViewsCount() == 0) {
			addFooterView(footer);
		}
	}

	public void hideFooter() {
		footerProgress.setVisibility(View.GONE);
		// Restores the more text before removal so the footer accepts a tap once shown again.
		footerText.setText(R.string.list_footer_more);
		removeFooterView(footer);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}
}
