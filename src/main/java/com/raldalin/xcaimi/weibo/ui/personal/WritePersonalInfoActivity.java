/*
 * Composes and sends one private message to a chosen user. onResume sets the recipient from a
 * serialized Weibo extra, using its author, or else from the toUserId and toUserName extras, and
 * shows the recipient's name. The right title button passes the input text to sendMessage, which
 * posts to /weibo/sendMsg with handler code 307. The handler then hides progress, and
 * handleSendResult reports the outcome. The screen stays open after a send.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.HashMap;

/**
 * 类说明 写私信
 */
public class WritePersonalInfoActivity extends WeiboSuperActivity {
    EditText contentInput;
    private TextView toNameView;
    private JsonTask sendTask;
    private String defaultUserId = "4837";
    /**
     * Used only when no extras arrive; otherwise onResume replaces it from the extras.
     */
    private String toUserId = "6";
    private String toUserName = "";

    private void createMessageDialog() {
    }

    /**
     * Blank or null text is refused with a prompt before progress is shown; any earlier send is
     * cancelled before the new one starts.
     */
    void sendMessage(String text) {
        if (text == null || "".equals(text.trim())) {
            showLongToast("请输入私信内容！");
            return;
        }
        showProgress("正在提交数据...");
        HashMap param = new HashMap();
        param.put("receiveUserId", toUserId);
        param.put("text", text);
        param.put("accessToken", getUserName());
        cancelRequest(sendTask);
        // 307 is the handler code that leads to handleSendResult below.
        sendTask = startObjectRequest(contentInput.getId(), this, new DataRequest(this, "/weibo/sendMsg", param),
                Long.class, 307, ((short) 1), 0);
    }

    /**
     * Success needs a zero error number plus a positive message id, which clears the input and
     * confirms the send; a null id is taken as 0 and shows nothing. Failures show the server's
     * error text or a plain failure message. Exceptions are printed and swallowed.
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
                        contentInput.setText("");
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

    @Override
    public void onActivityReady() {
        Button button = showTitleLeftButton();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button rightButton = showTitleRightButton();
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If reading the input throws, text stays null and sendMessage shows the
                // empty-content prompt.
                String text = null;
                try {
                    text = contentInput.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendMessage(text);
            }
        });
    }

    @Override
    public void setupTitleBar() {
        TextView textView = showTitleMiddleText();
        textView.setText("写私信");
        Button rightButton = showTitleRightButton();
        rightButton.setTextSize(16);
        rightButton.setText("发送");
    }

    @Override
    public Handler createHandler() {

        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 16777215 reports an unusable server; 307 is the code sendMessage gives its
                    // request.
                    case 16777215:
                        hideProgress();
                        Toast.makeText(WritePersonalInfoActivity.this, getString(R.string.serverUnusable), Toast.LENGTH_LONG).show();
                        break;
                    case 301:
                        createMessageDialog();
                        break;
                    case 307:
                        hideProgress();
                        handleSendResult();
                        break;

                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreateActivity(bundle, (short) 114);
        // contentInput must be found here, because sendMessage uses its id and the send button
        // reads its text.
        contentInput = (EditText) findViewById(R.id.EditText01);
        toNameView = (TextView) findViewById(R.id.to_name);
        createMessageDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, the default recipient stays and the name label is left unchanged.
        if (bundle != null) {
            // A Weibo extra takes precedence and its author becomes the recipient; the string
            // extras are read only when it is absent.
            Weibo weibo = (Weibo) bundle.getSerializable("weibo");
            if (weibo != null) {
                toUserName = weibo.getUser().getNickname();
                toUserId = weibo.getUser().getUserId();
            } else {
                toUserName = bundle.getString("toUserName");
                toUserId = bundle.getString("toUserId");
            }
            toNameView.setText("发给  " + toUserName + " 的私信");
        }

    }

    @Override
    public View createContentView() {
        View layout = inflateLayout(R.layout.t_write_personal_info);
        setContentView(layout);
        return layout;
    }

    @Override
    public void onInitViews() {
    }
}
