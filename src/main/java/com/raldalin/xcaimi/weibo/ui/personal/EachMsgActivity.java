/*
 * Shows a private-message conversation with one user and sends replies to that user. Each onResume
 * takes toUserId and toUserName from the intent extras, resets pageNo to 1 and requests the first
 * page from /weibo/speakMsg. MsgListLoadTask runs as that request's callback and fills messages,
 * displayItems and the adapter; scrolling for more calls onLoadMore to fetch the next page. The
 * send button goes through SendClickListener to sendMessage, whose result arrives as handler code
 * 307 and is read by handleSendResult via PersonalMsgHandler. The package-private fields are the
 * state shared with those helper classes.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.CommentListAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.view.OnLoadMoreListener;
import com.raldalin.xcaimi.view.SlidingNoRefreshListView;
import com.raldalin.xcaimi.weibo.model.BooleanResult;
import com.raldalin.xcaimi.weibo.model.MessageDialog;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 私信会话窗口
 */
public class EachMsgActivity extends WeiboSuperActivity implements OnLoadMoreListener {
    SlidingNoRefreshListView msgList;
    CommentListAdapter msgAdapter;
    ArrayList messages;
    ArrayList displayItems;
    private Button sendButton;
    JsonTask sessionTask;
    private JsonTask sendTask;
    JsonTask loadTask;
    private HashMap requestParams = new HashMap();
    private HashMap pendingParams = new HashMap();
    EditText messageInput;

    JsonResponse response;
    /**
     * Page to request next. It is reset to 1 on each resume and advanced by MsgListLoadTask only
     * after a non-empty page, so page 1 replaces the list and later pages append to it.
     */
    int pageNo = 1;
    private int pageSize = 20;
    /**
     * Replaced by getUserId() in onResume before the first load; MsgListLoadTask parses it as an
     * int to mark the user's own messages.
     */
    String userId = "6";
    /**
     * Empty until onResume finds extras; if a later resume has no extras, the previous values
     * stay.
     */
    private String toUserId = "";
    private String toUserName = "";
    /**
     * Set by MsgListLoadTask from the response; it decides whether the list footer is reset or
     * hidden.
     */
    boolean hasMore = false;
    /**
     * Stays null until SessionInfoTask stores the first result; openWriteMsg treats null as not
     * allowed.
     */
    BooleanResult follow;

    private Runnable msgListCallback = new MsgListLoadTask(this);
    private Runnable sessionCallback = new SessionInfoTask(this);

    @Override
    public void onInitViews() {
    }

    /**
     * Reads the finished send task. A zero error number with a positive message id clears the
     * input and confirms the send. A null id counts as 0 and shows no message. A nonzero error
     * number shows the server's error text, and a null response shows a plain failure. Exceptions
     * are printed and ignored.
     */
    final void handleSendResult() {
        try {
            JsonResponse response = sendTask.getModel();
            if (response != null) {
                if (response.getErrorNo() == 0) {
                    Long msgId = (Long) response.getData();
                    if (msgId == null) {
                        msgId = 0L;
                    }
                    if (msgId > 0) {
                        messageInput.setText("");
                        showLongToast("发送成功！");
                    }
                } else {
                    showLongToast("发送失败！" + response.getErrorInfo());
                }
            } else {
                showLongToast("发送失败！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the write screen for the current partner only when follow holds true; a false or
     * missing flag shows the not-a-fan message instead.
     */
    final void openWriteMsg() {
        if (follow != null) {
            if (follow.getFlag()) {
                Intent intent = new Intent();
                intent.setClass(this, WritePersonalInfoActivity.class);
                intent.putExtra("toUserName", toUserName);
                intent.putExtra("toUserId", toUserId);
                intent.putExtra("back", "1");
                startActivityFlagged(intent);
            } else {
                showLongToast(toUserName + " 不是您的粉丝，您不能发私信");
            }
        } else {
            Toast.makeText(this, toUserName + "不是您的粉丝，您不能发私信",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Rebuilds requestParams from scratch so no key from an earlier call is kept, cancels any
     * running load, then starts a request that runs msgListCallback when it completes. The access
     * token sent here is getUserName().
     */
    private void loadMessages() {
        showLoading();
        requestParams.clear();
        requestParams.put("accessToken", getUserName());
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        requestParams.put("receiveUserId", toUserId);
        cancelRequest(loadTask);
        loadTask = startCallbackRequest(msgList.getId(), this, new DataRequest(this, "/weibo/speakMsg", requestParams),
                MessageDialog.class, msgListCallback, ((short) 1), 0);
    }

    void sendMessage(String text) {
        // Null, empty and whitespace-only text is rejected before any request; for example "  "
        // shows the prompt.
        if (text == null || "".equals(text.trim())) {
            showLongToast("请输入私信内容！");
            return;
        }
        showProgress("正在提交数据...");
        HashMap param = new HashMap();
        param.put("receiveUserId", toUserId);
        param.put("text", text);
        param.put("accessToken", getUserName());
        // The previous send is cancelled first; the new task reports with code 307, which
        // PersonalMsgHandler hands to handleSendResult.
        cancelRequest(sendTask);
        sendTask = startObjectRequest(sendButton.getId(), this, new DataRequest(this, "/weibo/sendMsg", param),
                Long.class, 307, ((short) 1), 0);
    }

    @Override
    public View createContentView() {
        View layout = inflateLayout(R.layout.t_my_msg_dialog);
        setContentView(layout);
        return layout;
    }

    @Override
    public void onLoadMore() {
        loadMessages();
    }

    @Override
    public void onActivityReady() {
        Button button = showTitleLeftButton();
        button.setOnClickListener(new CloseClickListener(this));
    }

    private void bindListeners() {
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    @Override
    public void setupTitleBar() {
        TextView textView = showTitleMiddleText();
        textView.setText("私信会话");
        Button button = showTitleRightButton();
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public Handler createHandler() {
        return new PersonalMsgHandler(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreateActivity(bundle, (short) 114);
        msgList = (SlidingNoRefreshListView) findViewById(R.id.my_info_list);
        messageInput = (EditText) findViewById(R.id.et_msg_text);
        sendButton = ((Button) findViewById(R.id.bt_post_msg));
        // The views must be found first, because bindListeners attaches the listener to
        // sendButton.
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = getUserId();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            toUserId = bundle.getString("toUserId");
            toUserName = bundle.getString("toUserName");
        }
        // Each resume reloads from page 1, so returning from another screen shows the conversation
        // afresh instead of appending to the old pages.
        pageNo = 1;
        loadMessages();
    }
}
