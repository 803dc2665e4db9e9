/*
 * Lets the user write a reply to a comment passed in the "comment" extra and submit it. onCreate
 * looks up the editor views, shows only the first option button with its checked icon, and
 * prefills the editor with a reply prefix naming the comment's author. It also shows how many of
 * 140 characters remain, then calls initEditor. initEditor focuses the editor, places the cursor,
 * schedules the keyboard task and attaches the text watcher and title-bar listeners, so
 * setupTitleBar must already have assigned sendButton and cancelButton. submitReply posts the text
 * with replyType and two ids to the edit endpoint and hands the Long result to onReplySaved.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.weibo.model.Comment;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.HashMap;

public class RestoreCommentActivity extends WeiboSuperActivity {
    TextView countText;
    EditText contentEditText;
    Drawable checkedIcon;
    Drawable uncheckedIcon;
    Button firstChoiceButton;
    public Button cancelButton;
    public Button sendButton;
    String weiboId;
    String commentId;
    /**
     * Sent as the type parameter by submitReply.
     */
    String replyType = "11";
    JsonTask submitTask;
    private Comment replyComment;
    /**
     * Updater that runs when the reply request finishes, passed to startCallbackRequest in
     * submitReply.
     */
    private Runnable onReplySaved = new RestoreCommentResultTask(this);

    /**
     * 初始化输入框并绑定监听器
     */
    private void initEditor() {
        // The cursor goes to the end of the prefilled text but no further than 140. A 12-character
        // prefix puts it at 12, while 150 characters would put it at 140.
        if ((contentEditText != null) && (contentEditText.getText() != null)) {
            contentEditText.setFocusable(true);
            contentEditText.requestFocus();
            int start = contentEditText.getText().toString().length();
            if (start < 140) {
                contentEditText.setSelection(start);
            } else {
                contentEditText.setSelection(140);
            }
            // Runs once, 500 ms later, on the UI thread.
            RestoreCommentShowKeyboardTask showKeyboardTimer = new RestoreCommentShowKeyboardTask(
                    this);
            contentEditText.postDelayed(showKeyboardTimer, 500);
        }

        // These listeners are attached even when the focus block above is skipped.
        contentEditText.addTextChangedListener(new RestoreCommentTextWatcher(this));
        sendButton.setOnClickListener(new RestoreCommentSubmitClickListener(this));
        cancelButton.setOnClickListener(new RestoreCommentBackClickListener(this));
    }

    /**
     * refWeiboId is sent as cid, weiboId keeps its own key, and replyType goes in as type.
     */
    void submitReply(String text, String refWeiboId, String weiboId) {
        showProgress("正在提交数据...");
        HashMap params = new HashMap();
        params.put("accessToken", this.getUserName());
        params.put("text", text);
        params.put("weiboId", weiboId);
        params.put("type", replyType);
        params.put("cid", refWeiboId);
        // The send button's id is the first argument, and Long is the expected result type.
        submitTask = this.startCallbackRequest(sendButton.getId(), this,
                new DataRequest(this, "/weibo/editWeibo", params), Long.class,
                onReplySaved, (short) 1, 0);
    }

    @Override
    public void onActivityReady() {

    }

    @Override
    public void setupTitleBar() {
        // initEditor attaches listeners to these two buttons, so they must be assigned
        // before onCreate reaches that call.
        cancelButton = this.showTitleLeftButton();
        sendButton = this.showTitleRightButton();
        cancelButton.setText("取消");
        sendButton.setText("发送");
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TextView titleText = this.showTitleMiddleText();
        titleText.setText("回复评论");
    }

    @Override
    public Handler createHandler() {
        return new RestoreCommentHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState, (short) 114);
        contentEditText = (EditText) this.findViewById(R.id.EditText01);
        countText = (TextView) this.findViewById(R.id.TextView02);
        checkedIcon = this.getResources().getDrawable(R.drawable.checked);
        uncheckedIcon = this.getResources().getDrawable(R.drawable.unchecked);
        firstChoiceButton = (Button) this.findViewById(R.id.Button1);
        firstChoiceButton.setVisibility(View.VISIBLE);
        // The first option starts checked. Toggle listeners are attached below to both the button
        // and its label.
        firstChoiceButton.setBackgroundDrawable(checkedIcon);
        ((TextView) this.findViewById(R.id.text1)).setVisibility(View.VISIBLE);
        // 隐藏其余选项
        Button syncButton = (Button) this.findViewById(R.id.Button2);
        // Options 2 to 4 and their labels are hidden, leaving a single choice.
        syncButton.setVisibility(View.GONE);
        ((TextView) this.findViewById(R.id.text2)).setVisibility(View.GONE);
        syncButton = (Button) this.findViewById(R.id.Button3);
        syncButton.setVisibility(View.GONE);
        ((TextView) this.findViewById(R.id.text3)).setVisibility(View.GONE);
        syncButton = (Button) this.findViewById(R.id.Button4);
        syncButton.setVisibility(View.GONE);
        ((TextView) this.findViewById(R.id.text4)).setVisibility(View.GONE);
        ((Button) this.findViewById(R.id.Button1))
                .setOnClickListener(new RestoreCommentToggleClickListener(this));
        ((TextView) this.findViewById(R.id.text1))
                .setOnClickListener(new RestoreCommentToggleButtonClickListener(this));
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            replyComment = (Comment) bundle.getSerializable("comment");
            if (replyComment != null) {
                // commentId comes from getRefWeiboId, and weiboId comes from getId.
                commentId = String.valueOf(replyComment.getRefWeiboId());
                weiboId = String.valueOf(replyComment.getId());
                // 初始化文本值
                if (replyComment.getUser() != null) {
                    String text = replyComment.getUser().getNickname();
                    // The counter subtracts the prefix length from 140. For example, a
                    // five-character nickname gives 3 + 5 + 1 = 9 characters, so the counter shows
                    // 131.
                    if (text != null && !text.equalsIgnoreCase("")) {
                        text = "回复@" + text + ":";
                        contentEditText.setText(text);
                        countText.setText(String
                                .valueOf(140 - text.length()));
                    }
                }
            }
        }
        // Runs even without a comment extra. The editor is then empty and the cursor is placed at
        // 0.
        initEditor();
    }

    @Override
    public View createContentView() {
        View view = inflateLayout(R.layout.t_write_micro_blog);
        setContentView(view);
        return view;
    }

    @Override
    public void onInitViews() {
    }

}
