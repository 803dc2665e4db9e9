/*
 * A ListView with a pull-to-refresh header and a load-more footer. state holds 0 idle, 1 header
 * partly pulled, 2 pulled past its full height, 3 refreshing; onScroll moves it from 0 to 1 to 2
 * during touch scrolls, and releasing in 1 or 2 hands over to HeaderResetThread and
 * RefreshHandler. startRefresh and finishRefresh drive the same handler for refreshes begun or
 * ended by code.
 */
package com.raldalin.xcaimi.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SlidingRefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	private Context context;
	/**
	 * Natural height of the header in pixels; the header bottom reaching it moves state to 2.
	 */
	private int headerHeight;
	/**
	 * Reset to the latest move position on entering state 2, so the header padding grows from 0 at
	 * that point.
	 */
	private float touchDownY;
	private float touchY;
	private int scrollState;
	int state = 0;
	LinearLayout header = null;
	private LinearLayout footer = null;
	TextView headerText = null;
	TextView lastUpdateText = null;
	ImageView arrowDown = null;
	ImageView arrowUp = null;
	ProgressBar headerProgress = null;
	TextView footerText = null;
	ProgressBar footerProgress = null;
	private Object lock = null;
	OnRefreshListener refreshListener = null;
	SimpleDateFormat dateFormat;

	/**
	 * Created with the field, so it is bound to the Looper of the thread that constructs the view.
	 */
	Handler handler = new RefreshHandler(this);

	/**
	 * The header is not laid out yet when initViews runs, so it is measured here: width against an
	 * unspecified parent, height exactly when fixed and positive, else unconstrained to get its
	 * natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		int lpHeight = p.height;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	final int getItemCount() {
		return getAdapter().getCount();
	}

	public SlidingRefreshListView(Context context) {
		this(context, null);
	}

	public SlidingRefreshListView(Context context, AttributeSet attrs) {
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
		header = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.refresh_list_header, null);
		addHeaderView(header);
		// ListView's lookup also searches its header and footer views, so these resolve to
		// children of the inflated header and footer.
		headerText = (TextView) findViewById(R.id.refresh_list_header_text);
		lastUpdateText = (TextView) findViewById(R.id.refresh_list_header_last_update);
		arrowDown = (ImageView) findViewById(R.id.refresh_list_header_pull_down);
		arrowUp = (ImageView) findViewById(R.id.refresh_list_header_release_up);
		headerProgress = (ProgressBar) findViewById(R.id.refresh_list_header_progressbar);

		footer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.refresh_list_footer, null);
		addFooterView(footer);
		footerProgress = (ProgressBar) findViewById(R.id.refresh_list_footer_progressbar);
		footerText = (TextView) footer
				.findViewById(R.id.refresh_list_footer_text);
		footer.setOnClickListener(new RefreshFooterClickListener(this, context));
		// Starts scrolled past the header so it stays hidden until pulled.
		setSelection(1);
		setOnScrollListener(this);
		measureView(header);
		headerHeight = header.getMeasuredHeight();
		arrowDown.setVisibility(View.GONE);
		arrowUp.setVisibility(View.GONE);
		headerProgress.setVisibility(View.GONE);
		headerText.setVisibility(View.GONE);
		lastUpdateText.setVisibility(View.GONE);
		dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		lastUpdateText.setText(context.getString(
				R.string.list_header_refresh_last_update,
				dateFormat.format(new Date())));
	}

	public void showFooter() {
		if (getFooterViewsCount() == 0) {
			addFooterView(footer);
		}
	}

	public void hideFooter() {
		footerProgress.setVisibility(View.GONE);
		footerText.setText(R.string.list_footer_more);
		removeFooterView(footer);
	}

	public void startRefresh() {
		// setSelection runs directly, so call this on the UI thread; the rest happens in message
		// 1.
		setSelection(0);
		Message msg = handler.obtainMessage();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	public void finishRefresh() {
		// Only sends a message, so it can be called from a background thread when loading ends.
		Message msg = handler.obtainMessage();
		msg.what = 3;
		handler.sendMessage(msg);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// scrollState 1 is a touch scroll and 2 a fling. Example with headerHeight 60: a touch
		// scroll showing 30 px of header moves 0 to 1, showing 60 px moves to 2, and a fling
		// reaching the top in state 0 is snapped back past the header.
		if (scrollState == 1 && firstVisibleItem == 0
				&& header.getBottom() >= 0
				&& header.getBottom() < headerHeight) {
			if (state == 0) {
				state = 1;
			}
		} else if (scrollState == 1 && firstVisibleItem == 0
				&& header.getBottom() >= headerHeight) {
			if (state == 1 || state == 0) {
				state = 2;
				touchDownY = touchY;
				headerText.setText("松手刷新");
				headerText.setVisibility(View.VISIBLE);
				arrowDown.setVisibility(View.GONE);
				arrowUp.setVisibility(View.VISIBLE);
				lastUpdateText.setVisibility(View.VISIBLE);
			}
		} else if (scrollState == 1 && firstVisibleItem != 0) {
			// Scrolling away from the top during a partial pull cancels it.
			if (state == 1) {
				state = 0;
			}
		} else if (scrollState == 2 && firstVisibleItem == 0) {
			if (state == 0)
				setSelection(1);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	/**
	 * Releasing in state 1 or 2 starts a HeaderResetThread
	 * to shrink the header and then refresh or reset.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (state == 2 || state == 1) {
				new HeaderResetThread(this).start();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchY = ev.getY();
			if (state == 2) {
				// The pull is damped: 85 px of drag past the threshold gives 50 px of padding.
				header.setPadding(header.getPaddingLeft(),
						(int) ((touchY - touchDownY) / 1.7),
						header.getPaddingRight(), header.getPaddingBottom());
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Each new adapter starts with the header scrolled out of view.
		setSelection(1);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}
}
