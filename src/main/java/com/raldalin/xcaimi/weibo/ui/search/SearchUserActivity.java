/*
 * Searches users by keyword and lets the signed-in user follow or unfollow results. onCreate reads
 * the "key" extra once; every onResume refreshes the current user (id "-1" when signed out) and
 * requests the current page from /weibo/searchUser. renderResults turns each UserInfo into a row
 * map for WeiboListAdapter and keeps the response in searchResult, which openUserSpace and
 * handleAttentionClick index by list position. handleAttentionClick acts only while
 * pendingPosition is -1 and then stores the clicked position there, so further clicks are ignored
 * until it goes back to -1.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchUserActivity extends WeiboSuperActivity {
	private TextView emptyView;
	private String keyword;
	/**
	 * Row maps shared with the adapter, so they are cleared and refilled in place; keys mix the
	 * strings "userId" and "isAttention" with R.id view ids.
	 */
	ArrayList userList;
	WeiboListAdapter adapter;
	private ListView listView;
	int pageNum=1;
	private int pageSize=20;
	int pendingScroll=0;
	public boolean searching=false;
	String currentUserId="-1";/*当前用户不登录时userid=-1*/
	/**
	 * Set only when a response has items, so its list lines up row for row with userList; an empty
	 * later page keeps the older response.
	 */
	JsonResponse searchResult;
	private HashMap addAttentionParams;
	private HashMap cancelAttentionParams;
	private UserInfo currentUser=null;
	JsonTask searchRequest;
	JsonTask addAttentionRequest;
	JsonTask cancelAttentionRequest;
	int pendingPosition=-1;
	
	private Runnable addAttentionCallback=new FollowRunnable(this);
	private Runnable cancelAttentionCallback=new UnfollowRunnable(this);
	
	public void setPageNum(int num) {
		pageNum=num;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		userList=new ArrayList<HashMap<String, Object>>();
		// The keyword is read once here, not on each resume, so it stays fixed for this instance.
		final Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			keyword = bundle.getString("key");
		}
		super.onCreateActivity(savedInstanceState,(short) 114);
		createProgressDialog();
		emptyView=(TextView)findViewById(R.id.search_user_empty);
		listView = (ListView)findViewById(R.id.lv_user_list);
		adapter=new WeiboListAdapter(this, listView, userList, R.layout.t_fans_list_item, false);
		listView.setAdapter(adapter);
		bindListeners();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only the search request is cancelled; follow and unfollow requests are left to finish.
		cancelRequest(searchRequest);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		currentUser=getCurrentUser();
		if(currentUser!=null){
			currentUserId=currentUser.getUserId();
		}else{
			currentUserId="-1";
		}
		showLoading();
		searching=true;
		searchUsers();
	}
	
	@Override
	public View createContentView() {
		View view=inflateLayout(R.layout.search_user);
		setContentView(view);
		return view;
	}

	@Override
	public void onActivityReady() {
		titleLeftButton.setOnClickListener(new SearchUserBackListener(this));
	}

	@Override
	public void setupTitleBar() {
		titleLeftButton.setBackgroundResource(R.drawable.button_back);
        titleLeftButton.setText("返回");
        titleMiddleText.setText("搜用户");
        titleRightButton.setVisibility(View.GONE);
	}

	@Override
	public Handler createHandler() {
		return new SearchUserHandler(this);
	}

	/**
	 * Follows the same paging rules as the stock search, except that a missing response on a later
	 * page neither toasts nor steps pageNum back. A null UserInfo still adds an empty map, keeping
	 * rows aligned with searchResult.
	 */
	final void renderResults(){
		if(searchRequest!=null){
			JsonResponse response = searchRequest.getModel();
			if(response!=null){
				ArrayList list=response.getList();
				if(list!=null && list.size()>0){
					userList.clear();
					searchResult=response;
					for(int i=0;i<list.size();i++){
						UserInfo searchedUserInfo=(UserInfo)list.get(i);
						HashMap map=new HashMap();
						if(searchedUserInfo!=null){
							map.put("userId", searchedUserInfo.getUserId());
							map.put("isAttention", searchedUserInfo.isAttention());
							map.put(R.id.iv_portrait, searchedUserInfo.getPortraitUrl());
							// Nicknames are cut to 10 characters by StringUtil.ellipsize; the
							// button shows cancel or add text from the cached isAttention flag.
							map.put(R.id.tv_nickname, StringUtil.ellipsize(searchedUserInfo.getNickname(),10));
							map.put(R.id.iv_vip, searchedUserInfo.isVip());
							if(searchedUserInfo.isAttention()){
								map.put(R.id.btn_attention, getResources().getString(R.string.weibo_cancel_attention_btn_str));
							}else {
								map.put(R.id.btn_attention, getResources().getString(R.string.weibo_add_attention_btn_str));
							}
							// Both an empty and a null last post fall back to the placeholder
							// text.
							if("".equals(searchedUserInfo.getLastWbContent()) || searchedUserInfo.getLastWbContent()==null){
								map.put(R.id.tv_weibo_content, "此用户暂未发布任何微博");
							}else{
								map.put(R.id.tv_weibo_content,searchedUserInfo.getLastWbContent());
							}
						}
						userList.add(map);
					}
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					if(pendingScroll==1){
						listView.setSelection(0); //跳转至列表顶部
					}else if(pendingScroll==-1){
						listView.setSelection(adapter.getCount()-1); //跳转至列表底部
					}
				}else{
					if(pageNum==1){
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}else{
						pageNum--;
						Toast.makeText(this, "已到最后一页", Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				if(pageNum==1){
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}
		pendingScroll=0;
	}

	/**
	 * Besides paging, sends currUserId and the access token, which is "" when signed out; results
	 * are parsed as UserInfo into searchRequest.
	 */
	final void searchUsers(){
		HashMap map=new HashMap();
		map.put("key", keyword);
		map.put("currUserId", currentUserId);		
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		if(currentUser!=null){
			map.put("accessToken", currentUser.getAccessToken());
		}else{
			map.put("accessToken", "");
		}
		DataRequest src = new DataRequest(this, "/weibo/searchUser", map);
		searchRequest = startObjectRequest(0,this, src,UserInfo.class,1,(short) 1,0);
	}
	
	private void addAttention(UserInfo userInfo){
		// When signed out, pendingPosition goes back to -1 so a later click can try again.
		if(currentUser == null) {
			Toast.makeText(this, "您尚未登录，请登录", Toast.LENGTH_SHORT).show();
			pendingPosition = -1;
		} else {		
			showProgress("正在加关注，请稍等...");
			if(addAttentionParams!=null){
				addAttentionParams.clear();
			}else{
				addAttentionParams=new HashMap();
			}
			addAttentionParams.put("currUserId", currentUser==null?currentUserId:currentUser.getUserId());
			addAttentionParams.put("friendId",userInfo.getUserId());
			addAttentionParams.put("accessToken", currentUser==null?"":currentUser.getAccessToken());
			DataRequest src=new DataRequest(this,"/weibo/createFriendship",addAttentionParams);
			// The request id is the params map's hashCode, which depends on its contents; the
			// result goes to addAttentionCallback.
			addAttentionRequest=startCallbackRequest(addAttentionParams.hashCode(),this, src,null, addAttentionCallback,(short)1,0);
		}

    }
		
	private void bindListeners(){
		listView.setOnItemClickListener(new UserItemClickListener(this));
		listView.setOnScrollListener(new SearchUserScrollListener(this));
	}

	private void cancelAttention(UserInfo user){
		if(currentUser==null){
			Toast.makeText(this, "您尚未登录，请登录", Toast.LENGTH_SHORT).show();
			pendingPosition=-1;
		}else{	
			showProgress("正在取消，请稍等...");
			if(cancelAttentionParams!=null){
				cancelAttentionParams.clear();
			}else{
				cancelAttentionParams=new HashMap();
			}
			cancelAttentionParams.put("currUserId", currentUser==null?currentUserId:currentUser.getUserId());
			cancelAttentionParams.put("friendId", user.getUserId());
			cancelAttentionParams.put("accessToken", currentUser==null?"":currentUser.getAccessToken());
			DataRequest src=new DataRequest(this,"/weibo/destroyFriendship",cancelAttentionParams);
			// Mirrors addAttention with /weibo/destroyFriendship and cancelAttentionCallback.
			cancelAttentionRequest=startCallbackRequest(cancelAttentionParams.hashCode(), this, src, null, cancelAttentionCallback, (short)1, 0);
		}
	}
	
	/**
	 * position indexes searchResult's list; one's own id opens MySpaceActivity without extras, any
	 * other opens TaSpaceActivity with that userId.
	 */
	void openUserSpace(int position){
		final UserInfo user = (UserInfo) searchResult.getList().get(position);
		if(user!=null){
			String searchUserId = user.getUserId();
			Intent intent;
			if(currentUserId!=null && currentUserId.equals(searchUserId)){
				/*搜索自己*/
				intent =new Intent(this,MySpaceActivity.class);
			}else{
				/*搜别的用户*/
				intent = new Intent(this, TaSpaceActivity.class);
				intent.putExtra("userId", searchUserId);
			}
			startActivityFlagged(intent);
		}
	}

	/**
	 * Chooses unfollow or follow from the isAttention flag cached in searchResult, not from the
	 * row map.
	 */
	void handleAttentionClick(int position){
		if(searchResult!=null){
			final UserInfo user = (UserInfo) searchResult.getList().get(position);
			if(user!=null){
				if(pendingPosition==-1){
					pendingPosition=position;
					if(user.isAttention()){
						/*已关注,此处点击意味取消关注*/						
						cancelAttention(user);
					}else{
						/*未关注,此处点击意味添加关注*/
						addAttention(user);
					}
				}
			}
		}		
	}

}
