package com.raldalin.xcaimi.weibo.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.view.OnLoadMoreListener;
import com.raldalin.xcaimi.view.SlidingNoRefreshListView;
import com.raldalin.xcaimi.weibo.model.DirectMessage;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的私信
 */
public class MyPersonalInfoActivity extends WeiboSuperActivity implements OnLoadMoreListener {
    SlidingNoRefreshListView msgList;
    WeiboListAdapter userAdapter;
    ArrayList messages;
    ArrayList displayItems;
    JsonTask loadTask;
    private UserInfo currentUser;
    private HashMap requestParams = new HashMap();
    private HashMap pendingParams = new HashMap();

    int pageNo = 1;
    private int pageSize = 20;
    String userId;
    JsonResponse response;
    boolean hasMore = false;

    /**
     * Runs when the myMsg request finishes. A null model only hides progress, and a server error
     * shows its message. Page 1 replaces both lists; later pages append.
     */
    private Runnable loadCallback = new Runnable() {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            if (loadTask.getModel() != null) {
                response = (JsonResponse) loadTask.getModel();
                if (response == null) {
                    hideProgress();
                    return;
                }
                if (response.getErrorNo() != 0) {
                    hideProgress();
                    showAlert(response.getErrorInfo());
                    return;
                }
                ArrayList list = response.getList();
                if (list == null) {
                    hideProgress();
                    return;
                }
                if (messages == null) {
                    messages = new ArrayList();
                } else if (pageNo == 1) {
                    messages.clear();
                }
                if (displayItems == null) {
                    displayItems = new ArrayList();
                } else if (pageNo == 1) {
                    displayItems.clear();
                }
                // messages keeps every fetched entry while displayItems keeps only the built rows,
                // so the two lists can differ in length.
                messages.addAll(list);
                int size = list.size();

                // pageNo advances only on a non-empty page, so an empty reply requests the same
                // page number next time.
                if (size > 0) {
                    pageNo++;
                }
                // userMap holds only the current user. Rows are therefore built only for messages
                // whose sender id equals userId; messages from anyone else are skipped.
                HashMap userMap = new HashMap();
                UserInfo me = (UserInfo) requireUser();
                userMap.put(userId, me);
                for (int i = 0; i < size; i++) {
                    DirectMessage message = (DirectMessage) list.get(i);
                    if (message != null) {
                        HashMap map = new HashMap();
                        map.put("id", message.getId());
                        // The sender id is turned into a string with "" + so that the key matches
                        // the String userId.
                        UserInfo fromUser = (UserInfo) userMap.get("" + message.getSenderId());
                        if (fromUser != null) {
                            String portraitUrl = message.getAvatar();
                            map.put(R.id.iv_portrait, portraitUrl);
                            map.put(R.id.tv_nickname, StringUtil.ellipsize(message.getIssueName(), 10));
                            map.put(R.id.iv_vip, message.isLev());
                            map.put(R.id.tv_time, message.getDate());
                            map.put(R.id.tv_weibo_content, message.getText());
                            //TODO 是否用到判断isMe？
                            if (userId.equals(message.getSenderId() + "")) {
                                map.put("isMe", "1");
                            } else {
                                map.put("isMe", "0");
                            }
                            map.put("senderId", message.getSenderId() + "");
                            displayItems.add(map);
                        }
                    }
                }
                hasMore = false;
                if (response != null) {
                    hasMore = response.hasMore();
                }
                // The adapter and the load-more listener are set up once. Later pages only swap
                // the data.
                if (userAdapter == null) {
                    userAdapter = new WeiboListAdapter(
                            MyPersonalInfoActivity.this, msgList, displayItems,
                            R.layout.t_user_list_item, hasMore);
                    msgList.setAdapter(userAdapter);
                    msgList.setOnRefreshListener(MyPersonalInfoActivity.this);
                } else {
                    userAdapter.setData(displayItems, hasMore);
                    userAdapter.notifyDataSetChanged();
                }
                // The footer is shown again only while the server reports more pages.
                if (hasMore) {
                    msgList.resetFooter();
                } else {
                    msgList.hideFooter();
                }
            }
            hideProgress();
        }
    };

    @Override
    public void onInitViews() {
    }

    /**
     * Sends the current pageNo. Callers set it to 1 for a fresh list.
     */
    final void loadMessages() {
        showLoading();
        loadTask = null;
        requestParams.clear();
        requestParams.put("accessToken", currentUser.getAccessToken());
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        cancelRequest(loadTask);
        loadTask = startCallbackRequest(msgList.getId(), this, new DataRequest(this, "/weibo/myMsg", requestParams),
                DirectMessage.class, loadCallback, ((short) 1), 0);
    }

    // 打开私信对方的空间，对方是自己时进入自己的空间
    private void openUserSpace(int position) {
        // position indexes messages, not displayItems.
        DirectMessage message = (DirectMessage) messages.get(position);
        String targetId;
        // A null message or status 0 leaves targetId empty, which opens TaSpaceActivity with an
        // empty userId.
        if (message != null && message.getStatus() != 0) {
            targetId = String.valueOf(message.getSenderId());
        } else {
            targetId = "";
        }
        Intent intent;
        // The current user's own id opens MySpaceActivity instead of another user's space.
        if (requireUser() != null && targetId.equals(requireUser().getUserId())) {
            intent = new Intent(this, MySpaceActivity.class);
        } else {
            intent = new Intent(this, TaSpaceActivity.class);
            intent.putExtra("userId", targetId);
        }
        startActivityFlagged(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreateActivity(bundle, (short) 114);
        msgList = (SlidingNoRefreshListView) findViewById(R.id.my_info_list);
        // currentUser must be set before loadMessages, which reads its access token.
        currentUser = requireUser();
        userId = currentUser.getUserId();
        pageNo = 1;
        loadMessages();
        createConfirmDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public View createContentView() {
        View layout = inflateLayout(R.layout.t_my_personal_info);
        setContentView(layout);
        return layout;
    }

    /**
     * Retry reloads with the current pageNo, so a failed later page is retried rather than page 1.
     */
    public void setupBaseListener() {
        super.showRetryDialog(new Runnable() {
            @Override
            public void run() {
                loadMessages();
            }
        });
    }

    @Override
    public void createMessageDialog() {
        loadMessages();
    }

    @Override
    public void onActivityReady() {
    }

    public void createConfirmDialog() {
        msgList.setFocusable(false);
        if (msgList != null) {
            msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    //打开私信会话的动态列表
                    HashMap map = (HashMap) displayItems.get(position);
                    Intent intent = new Intent();
                    intent.setClass(MyPersonalInfoActivity.this,
                            EachMsgActivity.class);
                    // No toUserName extra is set, so EachMsgActivity reads null for it.
                    intent.putExtra("toUserId", (String) map.get("senderId"));
                    startActivityFlagged(intent);
                }
            });
            Button button = showTitleLeftButton();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }

    @Override
    public void getNetworkState() {
        Button button = showTitleLeftButton();
        button.setText("返回");
        TextView textView = showTitleMiddleText();
        textView.setText("我的私信");
        Button button1 = showTitleRightButton();
        button1.setText("写私信");
        // Sized in sp: 15.
        button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPersonalInfoActivity.this, FindRecipientActivity.class);
                startActivityFlagged(intent);

            }
        });
    }


    @Override
    public Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 301 reloads using the current pageNo.
                    case 301:
                        createMessageDialog();
                        break;
                    case 16777215:
                        hideProgress();
                        Toast.makeText(MyPersonalInfoActivity.this, getString(R.string.serverUnusable), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
    }
}
