/*
 * Shows a paged list of notices fetched from /notice/list. loadNotices builds the page query and
 * starts a callback request, and loadCallback turns each returned Notification2 into a row map. On
 * page 1 the lists are rebuilt; on later pages rows are appended. noticeItems and listData grow in
 * step, so a row position indexes both. Tapping a type 2 row, or message 903, opens that row's
 * weibo, and the list's load-more callback or message 301 fetches the next page.
 */
package com.raldalin.xcaimi.weibo.ui.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.UserMoreAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.view.OnLoadMoreListener;
import com.raldalin.xcaimi.view.SlidingNoRefreshListView;
import com.raldalin.xcaimi.weibo.model.Notification2;
import com.raldalin.xcaimi.weibo.ui.WeiboActivity;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeListActivity extends WeiboSuperActivity implements
		OnLoadMoreListener {

	/**
	 * This is the page to request next. On 1 the lists are rebuilt when the response arrives; any
	 * higher value appends.
	 */
	int pageNo = 1;
	private int pageSize = 8;
	boolean hasMore = false;
	SlidingNoRefreshListView listView;
	/**
	 * listData holds the adapter's row maps and noticeItems the Notification2 objects behind them.
	 * Both are cleared together on page 1.
	 */
	ArrayList listData;
	ArrayList noticeItems;
	JsonTask request;
	private HashMap params = new HashMap();

	private void openWeibo(int pos) {
		Notification2 notice = (Notification2) noticeItems.get(pos);
		Intent intent = new Intent(this, WeiboActivity.class);
		intent.putExtra("weiboId", new Long(notice.getContentId()));
		startActivityFlagged(intent);
	}

	@Override
	public Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message aMessage) {
				super.handleMessage(aMessage);
				switch (aMessage.what) {
				case 301:
					onLoadMore();
					break;
				case 903:
					Bundle data = aMessage.getData();
					// Message 903 carries the row index under position in its data bundle, and it
					// must be a valid index into noticeItems.
					int position = data.getInt("position");
					openWeibo(position);
					break;
				case 16777215:
					showRetryDialog();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 114);

		requireUser();
		listView = (SlidingNoRefreshListView) this
				.findViewById(R.id.sys_notification_info_list);

		pageNo = 1;
		loadNotices();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		requireUser();
	}

	public void showRetryDialog() {
		super.showRetryDialog(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int pos) {
				dialog.dismiss();
				NoticeListActivity.this.loadNotices();
			}
		});
	}

	@Override
	public void onLoadMore() {
		// onLoadMore only advances the page. The callback then appends because pageNo is above 1,
		// so with pageSize 8, page 2 asks for the next 8 notices.
		pageNo += 1;
		loadNotices();
	}

	UserMoreAdapter adapter;
	JsonResponse response;

  	private Runnable loadCallback = new Runnable() {
		@Override
		public void run() {
			if (request.getModel() != null) {
				response = request.getModel();
				// A non-zero error number shows the server's message and returns early, leaving
				// the lists and adapter as they were.
				if (response.getErrorNo() != 0) {
					NoticeListActivity.this.hideProgress();
					NoticeListActivity.this.showAlert(response.getErrorInfo());
					return;
				}
				if (response.getList() != null) {
					if (listData == null) {
						listData = new ArrayList();
					} else {
						if (pageNo == 1) {
							listData.clear();
						}
					}

					if (noticeItems == null) {
						noticeItems = new ArrayList();
					} else {
						if (pageNo == 1) {
							noticeItems.clear();
						}
					}

					// noticeItems takes what getListFromResponse returns for this model. Item
					// clicks index it by row position, so it needs one entry for each row added
					// below.
					noticeItems.addAll(getListFromResponse(request.getModel()));
					int size = response.getList().size();
					for (int i = 0; i < size; i++) {
						Notification2 info = (Notification2) response.getList()
								.get(i);
						HashMap map = new HashMap();
						map.put("noticeId", info.getId());

						// A non-empty URL is added after a link label, then two spaces and the
						// issue time. Content "Hi" with no URL and time "10:00" gives "Hi  10:00".
						String textMsg = info.getContent();

						if (!StringUtil.isEmpty(info.getContentUrl())) {
							textMsg += " 链接地址:" + info.getContentUrl();
						}
						map.put(R.id.tv_msg_info, textMsg + "  "
								+ info.getIssueTime());							
						map.put(R.id.iv_user_more, info.getType());
						listData.add(map);
					}

					hasMore = response.hasMore();
					// The adapter is built once and the load-more listener is attached with it.
					// Later pages only hand it the grown list and refresh.
					if (adapter == null) {
						adapter = new UserMoreAdapter(NoticeListActivity.this,
								listView, listData,
								R.layout.t_notification_list_item, hasMore);
						listView.setAdapter(adapter);
						listView.setOnLoadMoreListener(NoticeListActivity.this);
					} else {
						adapter.setData(listData, hasMore);
						adapter.notifyDataSetChanged();
					}
					if (hasMore) {
						listView.resetFooter();
					} else {
						listView.hideFooter();
					}
				}
			}

			// Progress is hidden here also when the model or its list is null, in which case
			// nothing on screen changes.
			hideProgress();
		}
	};

	final void loadNotices() {
		NoticeListActivity.this.showLoading();

		this.request = null;
		// params is shared across loads, so it is cleared and refilled each time. maxId and
		// sinceId are set to 0 on every load, which leaves paging to pageNo and pageSize.
		params.clear();
		params.put("accessToken", this.getUserName());
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("maxId", 0);
		params.put("sinceId", 0);

	    cancelRequest(request);
	    this.request = startCallbackRequest(listView.getId(), this, new DataRequest(
			NoticeListActivity.this,
				"/notice/list", params),
				Notification2.class, this.loadCallback,
				(short) 1, 0);
	}

	@Override
	public View createContentView() {	
		View ret = inflateLayout(R.layout.t_notification_list);
		setContentView(ret);
		return ret;
	}

	@Override
	public void onInitViews() {
	}

	@Override
	public void onActivityReady() {
		this.showTitleLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeListActivity.this.finish();
			}
		});
	}

	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText("返回");
		showTitleMiddleText().setText("系统通知");
		showTitleRightButton().setText("我的首页");

		showTitleRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(NoticeListActivity.this,
						MyHomeActivity.class);
				startActivityFlagged(intent);
			}
		});
	}

	public void bindListeners() {
		listView.setFocusable(false);

		AdapterView.OnItemClickListener promptItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {				
				// Only notices of type 2 open a weibo on tap; rows of other types do nothing.
				int noticeType = ((Notification2) noticeItems.get(position)).getType();				
				if (noticeType == 2) {
					openWeibo(position);
				}
			}
		};
		listView.setOnItemClickListener(promptItemClickListener);
	}

}
