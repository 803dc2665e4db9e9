/*
 * Searches users by keyword and opens the write-message screen for the user tapped.
 * SearchTextWatcher clears userItems before every edit and calls searchUsers once the trimmed text
 * has two or more characters. The request to /weibo/searchUser reports with handler code -10000;
 * the handler then hides progress, and handleSearchResult turns the returned users into row maps
 * in userItems. WeiboListAdapter draws those maps, and the item click listener reads the same maps
 * by position to pass the nickname and user id on. searchInput, userItems and userAdapter are
 * shared with the watcher and ClearClickListener, so findViews must run before those classes use
 * them.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类说明 搜索用户
 */
public class FindRecipientActivity extends WeiboSuperActivity {
    EditText searchInput;
    private ImageView clearButton;
    private ListView userList;
    /**
     * One map per result row, keyed both by view ids for the adapter and by strings for the click
     * listener.
     */
    ArrayList userItems;
    WeiboListAdapter userAdapter;
    private JsonTask searchTask;
    private TextView emptyView;

    private Runnable dismissLoadingTask = new DismissLoadingTask(this);

    /**
     * Replaces userItems with one map per returned user, but only when the returned list is
     * non-empty. An empty or missing result shows the empty view only if userItems is already
     * empty; otherwise the earlier rows stay visible.
     */
    final void handleSearchResult() {

        if (searchTask != null) {
            JsonResponse resp = searchTask.getModel();
            if (resp != null) {
                ArrayList userInfos = resp.getList();
                if (userInfos != null && userInfos.size() > 0) {
                    userItems.clear();
                    for (int i = 0; i < userInfos.size(); i++) {
                        UserInfo user = (UserInfo) userInfos.get(i);
                        HashMap map = new HashMap();
                        // A null entry still adds an empty map, which gives a row with no data
                        // whose click passes a null name and id.
                        if (user != null) {
                            map.put("userId", user.getUserId());
                            map.put("isAttention", user.isAttention());
                            map.put(R.id.iv_portrait, user.getPortraitUrl());
                            // The displayed nickname is cut by StringUtil.ellipsize with a limit
                            // of 10. The full name is kept under "nickname" for the write screen.
                            map.put(R.id.tv_nickname, StringUtil.ellipsize(user.getNickname(), 10));
                            map.put("nickname", user.getNickname());
                            map.put(R.id.iv_vip, user.isVip());
                            // The button text follows the current follow state: cancel-follow when
                            // the user is already followed, add-follow otherwise.
                            if (user.isAttention()) {
                                map.put(R.id.btn_attention, getResources().getString(R.string.weibo_cancel_attention_btn_str));
                            } else {
                                map.put(R.id.btn_attention, getResources().getString(R.string.weibo_add_attention_btn_str));
                            }
                            // Both an empty and a null last post fall back to the placeholder
                            // text.
                            if ("".equals(user.getLastWbContent()) || user.getLastWbContent() == null) {
                                map.put(R.id.tv_weibo_content, "此用户暂未发布任何微博");
                            } else {
                                map.put(R.id.tv_weibo_content, user.getLastWbContent());
                            }
                        }
                        userItems.add(map);
                    }
                    userList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    userAdapter.notifyDataSetChanged();
                } else if (userItems.size() == 0) {
                    userList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (userItems.size() == 0) {
                userList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreateActivity(bundle, (short) 114);
        // Views and the adapter must exist before bindListeners attaches listeners to them.
        findViews();
        bindListeners();
    }

    @Override
    public View createContentView() {
        View layout = inflateLayout(R.layout.t_find_recipient);
        setContentView(layout);
        return layout;
    }

    private void findViews() {
        searchInput = (EditText) findViewById(R.id.et_search);
        userList = (ListView) findViewById(R.id.lv_friend_list);
        clearButton = (ImageView) findViewById(R.id.iv_search_clear);
        emptyView = (TextView) findViewById(R.id.search_user_empty);
        userItems = new ArrayList();
        userAdapter = new WeiboListAdapter(this, userList,
                userItems, R.layout.t_user_list_item, false);
        userList.setAdapter(userAdapter);
    }

    @Override
    public void onInitViews() {
    }

    @Override
    public void onActivityReady() {
        Button button = showTitleLeftButton();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setupTitleBar() {
        Button button = showTitleLeftButton();
        button.setText("返回");
        TextView textView = showTitleMiddleText();
        textView.setText("搜用户");
        Button rightButton = showTitleRightButton();
        rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Code 16777215 reports an unusable server; -10000 is the code searchUsers
                    // gives its request.
                    case 16777215:
                        hideProgress();
                        Toast.makeText(FindRecipientActivity.this, getString(R.string.serverUnusable), Toast.LENGTH_LONG).show();
                        break;
                    case -10000:
                        hideProgress();
                        handleSearchResult();
                        break;
                }
            }
        };
    }

    void searchUsers(String key) {
        UserInfo currUser = requireUser();
        HashMap params = new HashMap();
        params.put("key", key);
        // Only the first page of 20 results is ever requested; the token and id come from the
        // current user object.
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        params.put("currUserId", currUser.getUserId());
        params.put("accessToken", currUser.getAccessToken());
        // Any search still running is cancelled first, so fast typing leaves only the latest
        // keyword's request.
        cancelRequest(searchTask);
        searchTask = startObjectRequest(0, this, new DataRequest(this, "/weibo/searchUser", params),
                UserInfo.class, -10000, ((short) 1), 0);
    }

    private void bindListeners() {
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes userItems directly, which relies on the adapter showing rows in
                // list order.
                HashMap map = (HashMap) userItems.get(position);
                String name = (String) map.get("nickname");
                String toUserId = (String) map.get("userId");
                Intent intent = new Intent();
                intent.putExtra("toUserName", name);
                intent.putExtra("toUserId", toUserId);
                intent.setClass(FindRecipientActivity.this,
                        WritePersonalInfoActivity.class);
                intent.putExtra("back", "1");
                startActivityFlagged(intent);
            }
        });
    }
}
