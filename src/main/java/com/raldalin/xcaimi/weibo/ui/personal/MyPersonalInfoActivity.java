/*
 * Lists the current user's private-message conversations a page at a time and opens related
 * screens from them. onCreate fetches the current user, keeps its id and token, and requests page
 * 1 from /weibo/myMsg with loadCallback as the completion callback. onLoadMore requests further
 * pages using the same pageNo field that the callback advances. Row clicks go to
 * MyMessageItemClickListener, openSenderSpace opens the other party's space, and the right title
 * button opens FindRecipientActivity to start a new message.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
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

    /**
     * Next page to request; it is set to 1 in onCreate and not reset anywhere else in this class.
     */
    int pageNo = 1;
    private int pageSize = 20;
    String userId;
    JsonResponse response;
    boolean hasMore = false;

    /**
     * Runs when the myMsg request finishes: one row per conversation, showing the other party.
     */
    private Runnable loadCallback = new MyMessageLoadTask(this);

    @Override
    public void onInitViews() {
    }

    /**
     * Each call rebuilds the parameters from the cached current user, so currentUser must be set
     * before the first call.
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
    void openSenderSpace(int position) {
        // position indexes messages, which are in the same order as the rows.
        DirectMessage message = (DirectMessage) messages.get(position);
        String targetId;
        // The other party is the sender of a message to me, else its recipient. A null message
        // leaves targetId empty, which opens TaSpaceActivity with an empty userId.
        if (message == null) {
            targetId = "";
        } else if (message.getRecipientId() == Integer.parseInt(userId)) {
            // Example: with userId "5", a message from 9 to 5 gives targetId "9"; a message from 5
            // to 9 takes the else branch and also gives "9".
            targetId = String.valueOf(message.getSenderId());
        } else {
            targetId = String.valueOf(message.getRecipientId());
        }
        // A target equal to the current user's id opens MySpaceActivity with no extras; any other
        // id, including "", opens TaSpaceActivity with that id.
        Intent intent;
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
        // currentUser and userId are set before loadMessages, which reads the token, and before
        // rows can be clicked, which parses userId.
        currentUser = requireUser();
        userId = currentUser.getUserId();
        pageNo = 1;
        loadMessages();
        bindListeners();
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume; the list is fetched in onCreate and afterwards only by
        // load-more.
        super.onResume();
    }

    @Override
    public View createContentView() {
        View layout = inflateLayout(R.layout.t_my_personal_info);
        setContentView(layout);
        return layout;
    }

    public void setupBaseListener() {
        super.showRetryDialog(new MyPersonalRetryListener(this));
    }

    @Override
    public void onLoadMore() {
        loadMessages();
    }

    @Override
    public void onActivityReady() {
    }

    public void bindListeners() {
        msgList.setFocusable(false);
        if (msgList != null) {
            // Row clicks are handled by MyMessageItemClickListener and the back button finishes
            // the screen; both are attached only when msgList was found.
            msgList.setOnItemClickListener(new MyMessageItemClickListener(this));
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
    public void setupTitleBar() {
        Button button = showTitleLeftButton();
        button.setText("返回");
        TextView textView = showTitleMiddleText();
        textView.setText("我的私信");
        Button rightButton = showTitleRightButton();
        rightButton.setText("写私信");
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The write button opens the recipient search first, because a new message needs a chosen
        // user.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPersonalInfoActivity.this, FindRecipientActivity.class);
                startActivityFlagged(intent);

            }
        });
    }


    @Override
    public Handler createHandler() {
        return new MyPersonalHandler(this);
    }
}
