/*
 * Shows the logged-in user's home timeline in a pull-to-refresh list backed by weiboItems.
 * Pull-down and the "more" row both build a paging map with buildParams and post it to
 * /weibo/myHomeLine through loadMyHomeLine, after setting homeCallback's mode string.
 * loadUnreadCount posts to /weibo/unreadCount, with unreadCallback as its handler. onCreate must
 * find a session user before any of this, because every request reads that user's access token.
 * The notification helpers post and remove system notifications under an id the caller chooses.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.view.OnRefreshListener;
import com.raldalin.xcaimi.view.SlidingRefreshListView;
import com.raldalin.xcaimi.weibo.model.UnreadCount;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的首页：我和我关注的人的微博
 */
public class MyHomeActivity extends WeiboSuperActivity implements OnRefreshListener {

	SlidingRefreshListView listView;
	WeiboListAdapter adapter;
	/**
	 * Paging treats index 0 as the newest item and the last as the oldest: onRefresh sends the
	 * first wbid as sinceId, and loadOlderWeibo sends the last as maxId. The adapter built in
	 * onCreate holds its own list, not this one.
	 */
	ArrayList<Weibo> weiboItems = new ArrayList<Weibo>();
	Weibo openedWeibo;

	JsonTask homeRequest;
	JsonTask unreadRequest;
	HashMap requestParams;
	MyHomeLoadTask homeCallback = new MyHomeLoadTask(this);
	private Runnable unreadCallback = new HomeNoticeTask(this);

	/** 1: 刷新模式，整个列表重新加载 */
	int homeMode;
	/** 上次加载的hasMore */
	boolean skipAutoRefresh;
	boolean forceUnread;

	private UserInfo currentUser;
	String userId;
	String spaceSource;

	private int pageSize = 20;

	private HashMap buildParams(long sinceId, long maxId) {
		HashMap params = new HashMap();
		params.put("sinceId", sinceId);
		params.put("maxId", maxId);
		params.put("pageSize", pageSize);
		params.put("currUserId", userId);
		params.put("accessToken", currentUser.getAccessToken());
		return params;
	}

	/**
	 * Stores the map in requestParams and sets the inherited networkErrorPending flag before
	 * sending. The map's hashCode is passed as the request key, so maps with equal entries give
	 * the same key.
	 */
	final void loadMyHomeLine(HashMap params, Runnable callback) {
		networkErrorPending = true;
		requestParams = params;
		homeRequest = startCallbackRequest(params.hashCode(), this,
				new DataRequest(this, "/weibo/myHomeLine", params), Weibo.class,
				callback, (short) 1, 0);
	}

	/**
	 * 加载比最后一条更早的微博
	 */
	final void loadOlderWeibo() {
		// With no items maxId stays 0, the same bounds a full reload sends; with items 500 down to
		// 481 it sends maxId 481.
		long maxId = 0;
		if (weiboItems.size() > 0) {
			maxId = weiboItems.get(weiboItems.size() - 1).getWbid();
		}
		homeCallback.setMode("1");
		loadMyHomeLine(buildParams(0, maxId), homeCallback);
	}

	/**
	 * 查询未读的@我、评论、粉丝和私信数
	 */
	final void loadUnreadCount() {
		HashMap params = new HashMap();
		params.put("currUserId", userId);
		params.put("accessToken", currentUser.getAccessToken());
		unreadRequest = startCallbackRequest(params.hashCode(), this,
				new DataRequest(this, "/weibo/unreadCount", params), UnreadCount.class,
				unreadCallback, (short) 1, 0);
	}

	final void showReloadDialog() {
		showRetryDialog(new MyHomeReloadDialogListener(this));
	}

	final void showWeiboImage() {
	}

	final void showItemMenu(Weibo weibo) {
		showWeiboMenu(weibo);
	}

	final void showNotification(int id, String ticker, String title, String text, int iconRes, Intent target) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is also the PendingIntent request code, so targets posted under different ids
		// stay separate. Posting again under the same id replaces that notification, and
		// cancelNotification(id) removes it.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, id, target, 0);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(iconRes)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.getNotification();
		nm.notify(id, notification);
	}

	final void cancelNotification(int id) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}

	/**
	 * 下拉刷新：列表为空或刷新模式时整个重新加载，否则加载比第一条更新的微博
	 */
	@Override
	public void onRefresh() {
		// Example: homeMode 1 or an empty list posts sinceId 0, maxId 0 in mode "1"; otherwise a
		// first item with wbid 500 posts sinceId 500 in mode "0". Nothing in this class sets
		// homeMode back from 1.
		if (homeMode == 1 || weiboItems.size() == 0) {
			homeMode = 1;
			homeCallback.setMode("1");
			loadMyHomeLine(buildParams(0, 0), homeCallback);
		} else {
			homeCallback.setMode("0");
			loadMyHomeLine(buildParams(weiboItems.get(0).getWbid(), 0), homeCallback);
		}
	}

	/**
	 * 点击列表底部的“更多”
	 */
	@Override
	public void onLoadMore() {
		loadOlderWeibo();
	}

	@Override
	protected void onFavoriteChanged(long messageId, boolean favorited) {
		// Fast path when the cached weibo matches. Otherwise the scan stores each visited item in
		// openedWeibo, so a match is cached for the next call; without a match it is left on the
		// last item, or unchanged if the list is empty.
		if (openedWeibo == null || openedWeibo.getWbid() != messageId) {
			for (int i = 0; i < weiboItems.size(); i++) {
				openedWeibo = weiboItems.get(i);
				if (openedWeibo != null && openedWeibo.getWbid() == messageId) {
					openedWeibo.setFavorite(favorited);
					break;
				}
			}
		} else {
			openedWeibo.setFavorite(favorited);
		}
	}

	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(new MyHomeWriteWeiboClickListener(this));
		showTitleMiddleText().setOnClickListener(new MyHomeActionClickListener(this));
		showTitleRightButton().setOnClickListener(new MyHomeRefreshClickListener(this));
	}

	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText("写微博");
		showTitleMiddleText().setText("我的首页");
		showTitleMiddleText().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
		showTitleRightButton().setText("刷新");
	}

	@Override
	public Handler createHandler() {
		return new MyHomeHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// With no user, nothing is wired and no request starts. homeMode is set to 1 before
		// startRefresh, so an onRefresh that follows reloads the whole list.
		super.onCreateActivity(savedInstanceState, (short) 114);
		currentUser = requireUser();
		if (currentUser != null) {
			userId = currentUser.getUserId();
			spaceSource = userId;

			listView = (SlidingRefreshListView) findViewById(R.id.lv_home_list);
			adapter = new WeiboListAdapter(this, listView, new ArrayList(), R.layout.t_weibo_list_item, false);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(new MyHomeItemClickListener(this));
			listView.setOnItemLongClickListener(new MyHomeItemLongClickListener(this));
			listView.setOnItemSelectedListener(new MyHomeItemSelectedListener(this));

			selectedTab = 0;
			updateScopeItem(selectedTab);

			homeMode = 1;
			listView.startRefresh();
		}
	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.t_home);
		setContentView(layout);
		return layout;
	}
}
