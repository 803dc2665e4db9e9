/*
 * Base for weibo screens. It turns weibo and comment models into HashMap rows for list adapters,
 * keyed by view ids or string names, and routes to user space, weibo, comment and repost screens
 * behind login checks. showWeiboMenu records currentWeibo and isFavorite, then opens a dialog
 * whose WeiboMenuListener calls addFavorite or removeFavorite. Those methods store their task in
 * favoriteTask and pass FavoriteCallback, which reads all three fields when the request ends.
 * Server error 411 sends the user to login.
 */
package com.raldalin.xcaimi.weibo.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.BackgroundTask;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.Comment;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.CommentBlogActivity;
import com.raldalin.xcaimi.weibo.ui.MyFavoriteActivity;
import com.raldalin.xcaimi.weibo.ui.RestoreCommentActivity;
import com.raldalin.xcaimi.weibo.ui.TransferWeiboActivity;
import com.raldalin.xcaimi.weibo.ui.WeiboActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;
import com.raldalin.xcaimi.weibo.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** 微博页面Activity的父类 */
@SuppressWarnings("unchecked")
public abstract class WeiboSuperActivity extends SuperActivity
{
	/**
	 * Weibo last opened in the function menu; FavoriteCallback puts its id in the broadcast.
	 */
	Weibo currentWeibo;
	/**
	 * Task of the latest favorite request. FavoriteCallback reads this field when it runs, so it
	 * sees whichever request started last.
	 */
	BackgroundTask favoriteTask;
	/**
	 * Favorite state of currentWeibo at the time the menu was shown. This class does not update it
	 * after a request, which lets FavoriteCallback tell which request ran.
	 */
	boolean isFavorite;
	
	/**
	 * One callback instance is shared by add and remove requests.
	 */
	private Runnable favoriteCallback = new FavoriteCallback(this);
	
	/**
	 * Shows loading, then posts currUserId and wbid to the create-favorite endpoint;
	 * FavoriteCallback clears the loading state.
	 */
	void addFavorite(String userId, long weiboId) {
		showLoading();
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("currUserId", userId);
		values.put("wbid", weiboId);
		
		favoriteTask = startCallbackRequest(
				-2011021501, this, 
				new DataRequest(this, "/weibo/createFavorite", values),
				null, favoriteCallback, 
				(short) 1, 0);
	}

	/**
	 * Same as addFavorite but against the destroy-favorite endpoint, sharing favoriteTask and
	 * favoriteCallback.
	 */
	void removeFavorite(String userId, long weiboId) {
		showLoading();
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("currUserId", userId);
		values.put("wbid", weiboId);
		
		favoriteTask = startCallbackRequest(
				-2011021502, this, 
				new DataRequest(this, "/weibo/destroyFavorite", values), 
				null, favoriteCallback, 
				(short) 1, 0);
	}
	
	/**
	 * Returns the response list only when errorNo is 0. A null response returns null quietly; any
	 * other error returns null after handleErrorResponse has reacted.
	 */
	public ArrayList getListFromResponse(JsonResponse response) {
		ArrayList res = null;
		if (response != null) {
			if (response.getErrorNo() == 0) {
				res = response.getList();
			} else {
				handleErrorResponse(response);
			}
		}
		
		return res;
	}
	
	private void handleErrorResponse(JsonResponse response) {
		switch (response.getErrorNo()) {
		// 411 shows a short toast, opens login and finishes this screen; any other code shows the
		// server's error text as a long toast.
		case 411:
			// 未登录：提示后跳转至登录页面
			showShortToast(response.getErrorInfo());
			startActivityFlagged(new Intent(this, LoginActivity.class));
			finish();
			break;
		
		default:
			showLongToast(response.getErrorInfo());
			break;
		}
	}

	/**
	 * Builds one map per comment. String keys carry ids and reference data; view-id keys carry
	 * display values. R.id.ll_comment and R.id.ll_quote_weibo hold nested maps for their inner
	 * text views. A null or empty input returns null, not an empty list.
	 */
	public static ArrayList toCommentItems(List comments) {
		ArrayList res = null;
		if (comments != null && comments.size() != 0) {
			res = new ArrayList();
			Iterator itr = comments.iterator();
			Comment comment = null;
			while (itr.hasNext()) {
				comment = (Comment) itr.next();
				// Null entries are removed from the caller's own list, so afterwards the input and
				// result have matching sizes.
				if (comment == null) {
					itr.remove();
					continue;
				}
				
				HashMap item = new HashMap();
				item.put("id", comment.getId());
				item.put(R.id.tv_pub_time, comment.getPostTime());
				
				UserInfo user = comment.getUser();
				// Without a user, the row has no userId, nickname, vip or portrait keys.
				if (user != null) {
					item.put("userId", user.getUserId());
					String nickname = StringUtil.ellipsize(user.getNickname(), 10);
					item.put(R.id.tv_nickname, nickname);
					item.put(R.id.iv_vip, user.isVip());
					item.put(R.id.iv_portrait, user.getPortraitUrl());
				}
				item.put(R.id.tv_from, "来自 " + comment.getSource());
				
				HashMap tcc = new HashMap();
				tcc.put(R.id.tv_comment_content, comment.getContent());
				item.put(R.id.ll_comment, tcc);
				
				HashMap tqc = new HashMap();
				tqc.put(R.id.tv_quote_content, comment.getRefContent());
				item.put(R.id.ll_quote_weibo, tqc);
				
				item.put("content", comment.getContent());
				item.put("refWeiboId", comment.getRefWeiboId());
				item.put("refCommentId", comment.getRefCommentId());
				item.put("refContent", comment.getRefContent());
				item.put("refUserId", comment.getRefUserId());
				item.put("refUserNick", comment.getRefUserNick());
				res.add(item);
			}
		}
		
		return res;
	}

	/**
	 * Opens the own-space screen when the target's id equals userId; otherwise it opens the
	 * other-user screen with the target id as the userId extra. A null userInfo does nothing, and
	 * a null userId always leads to the other-user screen.
	 */
	public void openUserSpace(UserInfo userInfo, String userId) {
		if (userInfo != null) {
			String uid = userInfo.getUserId();
			Intent intent;
			if (userId != null && userId.equals(uid)) {
				intent = new Intent(this, MySpaceActivity.class);
			} else {
				intent = new Intent(this, TaSpaceActivity.class);
				intent.putExtra("userId", uid);
			}
			
			startActivityFlagged(intent);
		}
	}

	/**
	 * Same choice as openUserSpace, but made from a bare id.
	 */
	public void openUserSpaceById(String targetUserId, String userId) {
		Intent intent;
		if (userId != null && userId.equals(targetUserId)) {
			intent = new Intent(this, MySpaceActivity.class);
		} else {
			intent = new Intent(this, TaSpaceActivity.class);
			intent.putExtra("userId", targetUserId);
		}
		
		startActivityFlagged(intent);
	}

	/**
	 * Opens WeiboActivity with the weibo id and type 0 through the login check, so a logged-out
	 * user is prompted and the intent is kept.
	 */
	public void openWeibo(Weibo weibo) {
		if (weibo != null) {
			Intent intent = new Intent(this, WeiboActivity.class);
			intent.putExtra("weiboId", weibo.getWbid());
			intent.putExtra("type", 0);
			startActivityIfLoggedIn(intent);
		}
	}
	
	public void openWeiboById(long weiboId) {
		Intent intent = new Intent(this, WeiboActivity.class);
		intent.putExtra("weiboId", weiboId);
		intent.putExtra("type", 0);
		startActivityIfLoggedIn(intent);
	}

	/**
	 * Receivers of the RESET FAVORITE action get the weibo id and the new state as extras.
	 */
	public void broadcastFavoriteChanged(long wbId, boolean isFavorite) {
		Intent intent = new Intent("RESET FAVORITE");
		intent.putExtra("isFavorite", isFavorite);
		intent.putExtra("wbId", wbId);
		sendBroadcast(intent);
	}

	/**
	 * The whole Comment travels as an extra, which the putExtra overload requires to be
	 * Serializable or Parcelable.
	 */
	public void replyToComment(Comment comment) {
		Intent intent = new Intent(this, RestoreCommentActivity.class);
		intent.putExtra("comment", comment);
		startActivityFlagged(intent);
	}

	public void transferWeibo(Weibo weibo) {
		Intent intent = new Intent(this, TransferWeiboActivity.class);
		intent.putExtra("weibo", weibo);
		startActivityFlagged(intent);
	}

	public void commentWeibo(Weibo weibo) {
		Intent intent = new Intent(this, CommentBlogActivity.class);
		intent.putExtra("weibo", weibo);
		startActivityFlagged(intent);
	}
	
	/**
	 * Lighter row builder. cid and weiboId hold the referenced comment and weibo ids, and
	 * iv_pinglun is true on every row. Null handling matches toCommentItems.
	 */
	public static ArrayList toCommentListItems(List comments) {
		ArrayList res = null;
		if (comments != null && comments.size() != 0) {
			res = new ArrayList();
			Iterator itr = comments.iterator();
			Comment comment = null;
			while (itr.hasNext()) {
				comment = (Comment) itr.next();
				if (comment == null) {
					itr.remove();
					continue;
				}
				
				HashMap item = new HashMap();
				UserInfo user = comment.getUser();
				if (user != null) {
					item.put(R.id.iv_vip, user.isVip());
					item.put(R.id.iv_portrait, user.getPortraitUrl());
					item.put("userId", user.getUserId());
					String nickname = StringUtil.ellipsize(user.getNickname(), 10);
					item.put(R.id.tv_nickname, nickname);
				}
				item.put("id", comment.getId());
				item.put("cid", comment.getRefCommentId());
				item.put("weiboId", comment.getRefWeiboId());
				item.put(R.id.tv_pub_time, comment.getPostTime());
				item.put(R.id.tv_weibo_content, comment.getContent());
				
				item.put(R.id.iv_pinglun, true);
				
				res.add(item);
			}
		}
		
		return res;
	}
	
	/** 已登录时导航至目标页面，否则提示登录 */
	public void startWhenLoggedIn(short targetId) {
		if (isLoggedIn()) {
			navigateTo(targetId);
		} else {
			promptLogin();
		}
	}
	
	/**
	 * When logged out, the intent is saved through ActivityRouter.setHomeIntent before the login
	 * prompt; startWhenLoggedIn keeps nothing.
	 */
	public void startActivityIfLoggedIn(Intent intent) {
		if (isLoggedIn()) {
			startActivityFlagged(intent);
		} else {
			ActivityRouter.setHomeIntent(intent);
			promptLogin();
		}
	}

	@Override
	protected void onCreateActivity(final Bundle savedInstanceState, short activityId) {
		super.onCreateActivity(savedInstanceState, activityId);
		// Runs after the parent setup so the content view exists before its background is set.
		getContentView().setBackgroundResource(R.color.c_F5F5F5);
	}
	
	/**
	 * Builds rows for weibo lists, with the Weibo object itself under "weibo". A null or empty
	 * input returns null, and null entries are removed from the input list.
	 */
	public ArrayList toWeiboItems(List weibos) {
		ArrayList res = null;
		if (weibos != null && weibos.size() != 0) {
			res = new ArrayList();
			Iterator itr = weibos.iterator();
			Weibo weibo = null;
			while (itr.hasNext()) {
				weibo = (Weibo) itr.next();
				if (weibo == null) {
					itr.remove();
					continue;
				}
				HashMap item = new HashMap();
				
				item.put("weibo", weibo);
				
				UserInfo user = weibo.getUser();
				if (user != null) {
					item.put("userId", user.getUserId());
					String nickname = StringUtil.ellipsize(user.getNickname(), 10);
					item.put(R.id.tv_nickname, nickname);
					item.put(R.id.iv_vip, user.isVip());
					item.put(R.id.iv_portrait, user.getPortraitUrl());
				}
				item.put("weiboId", weibo.getWbid());
				item.put(R.id.tv_pub_time, weibo.getTime());
				item.put("blogId", weibo.getBlogId());
				
				HashMap vgWeibo = new HashMap();
				vgWeibo.put(R.id.tv_weibo_content, weibo.getContent());
				
				String imgUrl = weibo.getBmiddlePic();
				// A whitespace-only URL counts as absent, so no iv_weibo_img key is set.
				if (imgUrl != null && !"".equals(imgUrl.trim())) {
					vgWeibo.put(R.id.iv_weibo_img, imgUrl);
				}
				
				item.put(R.id.vg_weibo, vgWeibo);
				
				String quoteWbId = weibo.getQuoteWbId();
				// A null or empty quote id leaves vg_quoteWeibo out of the row entirely.
				if (quoteWbId != null && !"".equals(quoteWbId)) {
					HashMap vgQuoteWeibo = new HashMap();
					vgQuoteWeibo.put(R.id.tv_quoteWeibo_content, weibo.getQuoteContent());
					item.put(R.id.vg_quoteWeibo, vgQuoteWeibo);
				}
				
				// The stock list is stored only when it has at least one entry.
				if (weibo.getStockList() != null && weibo.getStockList().size() > 0) {
					item.put(R.id.vg_stock_label, weibo.getStockList());
				}
				
				weibo.getQuoteWbId();
				if (weibo.getQuoteUserName() != null && weibo.getQuoteUserName().length() > 0) {
					item.put("quoteUserName", weibo.getQuoteUserName());
				}
				item.put("quoteUserIsVip", weibo.isQuoteVipFlag());
				item.put("quoteBlogId", weibo.getQuoteBlogId());
				
				item.put(R.id.tv_from, "来自 " + weibo.getSource());
				item.put(R.id.tv_rt_count, weibo.getForwardCount());
				item.put(R.id.tv_comment_count, weibo.getCommentCount());
				
				res.add(item);
			}
		}
		
		return res;
	}

	public void showWeiboMenu(Weibo weibo) {
		// With no current user, this screen's own class goes to startActivityIfLoggedIn, which
		// stores it and prompts login.
		UserInfo user = getCurrentUser();
		if (user == null) {
			startActivityIfLoggedIn(new Intent(this, getClass()));
		} else if (weibo != null) {
			String userId = user.getUserId();
			// These fields must be set before the request starts, because FavoriteCallback reads
			// them later.
			currentWeibo = weibo;
			long weiboId = weibo.getWbid();
			isFavorite = weibo.isFavorite();
			
			String[] menuItems = getResources().getStringArray(R.array.select_dialog_items_weibo);
			
			if (isFavorite) {
				// Index 2 of the menu array is the favorite entry, matching case 2 in
				// WeiboMenuListener.
				menuItems[2] = "取消收藏";
			} 
			
			String title = "微博功能";
			DialogInterface.OnClickListener listener = new WeiboMenuListener(this, weibo, userId, weiboId);
			listDialog = createListDialog(title, menuItems, listener);
			listDialog.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		// Items are inflated only when logged in; the method returns true either way.
		if (isLoggedIn())
		{
			getMenuInflater().inflate(R.menu.t_search_menu, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if (isLoggedIn())
		{
			final int id = item.getItemId();
			switch (id)
			{
			case R.id.my_space_menu:
				// These three entries use plain startActivity rather than startActivityFlagged.
				startActivity(new Intent(this, MySpaceActivity.class));
				break;
			case R.id.my_save_menu:
				startActivity(new Intent(this, MyFavoriteActivity.class));
				break;
			case R.id.search_menu:
				startActivity(new Intent(this, SearchActivity.class));
				break;
			case R.id.my_exit_menu:
				Intent i = new Intent(this, LoginActivity.class);
				// Logout opens LoginActivity with handlerResult passed as a short of 3.
				i.putExtra("handlerResult", (short) 3);
				startActivityFlagged(i);
				break;
			default:
				break;
			}
		}
		return true;
	}
}
