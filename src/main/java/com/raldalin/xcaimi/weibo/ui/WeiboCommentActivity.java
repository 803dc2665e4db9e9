/*
 * Lists the comments of one weibo, paged from the commentsOfWeibo endpoint. onCreate reads the
 * weibo id and comment count from the extras; when a user is logged in, it clears the lists and
 * loads the first page. resultCallback handles each reply, and loadNextPage raises pageNo before
 * reloading. Rows come from buildItems, while weiboList keeps the models that position-based
 * actions read. finish cancels any pending request.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.Comment;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WeiboCommentActivity extends WeiboSuperActivity {

	ListView listView;
	WeiboListAdapter adapter;
	/**
	 * items holds display rows and weiboList the comment models; openUserSpace and
	 * openRestoreComment read weiboList by row position.
	 */
	ArrayList items = new ArrayList();
	ArrayList weiboList = new ArrayList();

	JsonTask requestTask;

	private long weiboId;
	private String ownerId;

	/**
	 * One parameter map is reused and cleared before each load.
	 */
	private HashMap params = new HashMap();
	/**
	 * Paging state: pageNo starts at 1 with 20 per page, and sinceId and maxId stay 0 here.
	 */
	private int sinceId = 0;
	private long maxId = 0;
	private int pageNo = 1;
	private int pageSize = 20;
	private int commentType = 1;
	private String titleText = "";

	private AdapterView.OnItemClickListener itemClickListener = new WeiboCommentItemClickListener(this);

	private String[] menuItems = { "回复评论", "查看Ta的空间", };

	final void loadComments() {
		networkErrorPending = true;
		showLoading();
		// The old task reference is dropped, not cancelled, before a new request starts.
		requestTask = null;
		params.clear();
		params.put("sinceId", sinceId);
		params.put("maxId", maxId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("accessToken", getUserName());
		params.put("wbid", weiboId);
		params.put("type", commentType);
		requestTask = startCallbackRequest(listView.getId(), this, new DataRequest(this, "/weibo/commentsOfWeibo", params), Weibo.class, resultCallback, (short) 1, 0);
	}

	final void loadNextPage() {
		// pageNo is raised before loading, e.g. from 1 to 2 for the second request.
		pageNo++;
		loadComments();
	}

	private void bindItemClickListener() {
		listView.setOnItemClickListener(itemClickListener);
	}

	void showCommentMenu(int position) {
		AlertDialog dialog = createListDialog("评论", menuItems, new CommentItemDialogListener(this, position));

		// The dialog is shown only when one was built and the activity is not finishing.
		if (!isFinishing() && dialog != null) {
			dialog.show();
		}
	}

	void openUserSpace(int position) {
		Weibo weibo = (Weibo) (weiboList.get(position));
		UserInfo user = weibo.getUser();
		Intent intent;
		// A comment by the logged-in user opens MySpaceActivity. Anyone else's, or any comment
		// when no user is logged in, opens TaSpaceActivity with that author's userId.
		if (requireUser() != null && user.getUserId().equals((requireUser()).getUserId())) {

			intent = new Intent(this, MySpaceActivity.class);
		} else {

			intent = new Intent(this, TaSpaceActivity.class);
			intent.putExtra("userId", user.getUserId());
		}
		startActivityIfLoggedIn(intent);
	}

	/**
	 * The reply goes to this comment's own wbid, on the weibo it quotes.
	 */
	void openRestoreComment(int position) {
		Weibo weibo = (Weibo) (weiboList.get(position));
		Comment comment = new Comment();
		comment.setId(weibo.getWbid());
		// Long.valueOf throws on a null or non-numeric quote id.
		comment.setRefWeiboId(Long.valueOf(weibo.getQuoteWbId()));
		comment.setUser(weibo.getUser());
		replyToComment(comment);
	}

	/**
	 * Converts comment models to row maps keyed by view id or string key. It returns null for a
	 * null or empty list. Null entries are removed from the passed list itself, so that list and
	 * the returned rows have equal length. Content and stock list go into a nested map under
	 * vg_weibo.
	 */
	public ArrayList buildItems(List weiboList) {
		if ((weiboList == null) || (weiboList.size() == 0)) {
			return null;
		}

		ArrayList items = new ArrayList();
		for (Iterator it = weiboList.iterator(); it.hasNext();) {
			Weibo weibo = (Weibo) it.next();

			if (weibo == null) {
				it.remove();
				continue;
			}

			HashMap item = new HashMap();
			UserInfo user = weibo.getUser();
			// A comment without a user gets no user keys but still yields a row.
			if (user != null) {
				item.put("userId", user.getUserId());
				String nickname = StringUtil.ellipsize(user.getNickname(), 10);
				item.put(R.id.tv_nickname, nickname);
				item.put(R.id.iv_vip, user.isVip());
				item.put(R.id.iv_portrait, user.getPortraitUrl());
			}
			item.put("weiboId", weibo.getWbid());
			item.put(R.id.tv_pub_time, weibo.getTime());

			HashMap subItem = new HashMap();
			subItem.put(R.id.tv_weibo_content, weibo.getContent());
			subItem.put(R.id.vg_stock_label, weibo.getStockList());
			item.put(R.id.vg_weibo, subItem);

			// quoteUserName is set only when non-empty, while the quote VIP flag is always set.
			if (weibo.getQuoteUserName() != null && weibo.getQuoteUserName().length() > 0) {
				item.put("quoteUserName", weibo.getQuoteUserName());
			}
			item.put("quoteUserIsVip", weibo.isQuoteVipFlag());

			items.add(item);
		}
		return items;
	}

	public void createMessageDialog() {
		super.showRetryOrCancelDialog(new WeiboCommentRetryDialogListener(this), new WeiboCommentExitDialogListener(this));
	}

	private Runnable resultCallback = new CommentListRefresher(this);

	@Override
	public void onInitViews() {

	}

	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(new WeiboCommentReloadClickListener(this));
		showTitleRightButton().setOnClickListener(new WeiboCommentEmptyClickListener(this));
	}

	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText("返回");
		showTitleMiddleText().setText("微博评论");
		showTitleRightButton().setText("评论");

	}

	@Override
	public Handler createHandler() {
		return new WeiboCommentHandler(this);
	}

	@Override
	public void finish() {
		// Cancels the pending comment request before the activity closes.
		cancelRequest(requestTask);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 114);

		listView = (ListView) findViewById(R.id.lv_home_list);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			weiboId = bundle.getLong("wbId");
			int count = bundle.getInt("count");
			// e.g. a count of 5 gives the title "有5条评论"; a missing count reads as 0.
			titleText = "有" + count + "条评论";
			TextView listTitle = (TextView) findViewById(R.id.list_title);
			listTitle.setVisibility(View.VISIBLE);
			listTitle.setText(titleText);
		}

		// Without a logged-in user, no item listener is bound and nothing loads.
		if (requireUser() != null) {
			ownerId = (requireUser()).getUserId();
			bindItemClickListener();
			items.clear();
			weiboList.clear();
			loadComments();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.t_look);
		setContentView(view);
		return view;
	}

	@Override
	public void onBottomNavReady() {
	}
}
