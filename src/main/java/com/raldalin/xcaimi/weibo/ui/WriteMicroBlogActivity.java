/*
 * Screen for writing a new weibo. onCreate may prefill the editor with an @mention of a passed
 * weibo's author or with a $ stock tag, and hides every option button and label of the shared
 * layout. initEditor then schedules the keyboard and wires the text watcher and title bar buttons.
 * submit posts the text to the edit endpoint, resultCallback handles the reply, and onDestroy
 * cancels the keyboard timer.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.HashMap;
import java.util.Timer;

public class WriteMicroBlogActivity extends WeiboSuperActivity {
	public Button cancelButton, sendButton;
	JsonTask requestTask;
	TextView countText;
	EditText editText;

	String originType = "-1";
	private String sendType = "1"; // 发送微博类型
	private Timer timer;

	private void initEditor() {
		// The timer is kept in a field so onDestroy can cancel it if the screen closes before the
		// 500 ms delay ends.
		timer = new Timer();
		timer.schedule(new WriteMicroBlogShowKeyboardTask(this), 500);
		editText.addTextChangedListener(new WriteMicroBlogTextWatcher(this));
		sendButton.setOnClickListener(new WriteMicroBlogSendClickListener(this));
		cancelButton.setOnClickListener(new WriteMicroBlogCancelClickListener(this));
	}

	final void submit(String text, String wbid) {
		networkErrorPending = true;
		showLoading();
		HashMap params = new HashMap();
		params.put("accessToken", getUserName());
		params.put("text", text);
		params.put("weiboId", wbid);
		// sendType never changes here, so every post goes out with type "1".
		params.put("type", sendType);
		params.put("cid", "0");
		// The request is keyed by sendButton's id and expects a Long result, which resultCallback
		// handles.
		requestTask = startCallbackRequest(sendButton.getId(), this, new DataRequest(this, "/weibo/editWeibo", params), Long.class, resultCallback, (short) 1, 0);
	}

	private Runnable resultCallback = new WriteMicroBlogResultRunnable(this);


	@Override
	public void onInitViews() {

	}

	@Override
	public void onActivityReady() {

	}

	@Override
	public void setupTitleBar() {
		cancelButton = showTitleLeftButton();
		sendButton = showTitleRightButton();

		cancelButton.setText("取消");
		sendButton.setText("发送");
		showTitleMiddleText().setText("写微博");

		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
	}

	@Override
	public Handler createHandler() {
		return new WriteMicroBlogHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 114);

		editText = (EditText) findViewById(R.id.EditText01); // 编辑框
		Bundle bundle = getIntent().getExtras();
		countText = (TextView) findViewById(R.id.TextView02); // 计数器
		if (bundle != null) {
			Weibo weibo = (Weibo) bundle.getSerializable("weibo");
			String stockCode = bundle.getString("stockCode");
			// A passed weibo wins over a stock code: the editor starts with "@nickname " and the
			// stock extras are ignored.
			if (weibo != null) {
				editText.setText("@" + weibo.getUser().getNickname() + " ");
				editText.requestFocus();
			} else if (stockCode != null && !"".equals(stockCode)) {

				// Without stockType nothing is prefilled. Type "0" gives "$" + marketType + code
				// and any other type gives "$" + code, each with a trailing space.
				if (bundle.getString("stockType") != null) {
					if (bundle.getString("stockType").equals("0")) {
						String marketType = bundle.getString("marketType");
						editText.setText("$" + marketType + stockCode + " ");
					} else {
						editText.setText("$" + stockCode + " ");
					}

					editText.requestFocus();
				}
			}
		}
		// All four option buttons and their labels are hidden on this screen.
		Button commentModeButton = (Button) findViewById(R.id.Button1);
		commentModeButton.setVisibility(View.GONE);

		Button quoteModeButton = (Button) findViewById(R.id.Button2);
		quoteModeButton.setVisibility(View.GONE);

		Button originTypeButton = (Button) findViewById(R.id.Button3);
		originTypeButton.setVisibility(View.GONE);

		Button quoteFlagButton = (Button) findViewById(R.id.Button4);
		quoteFlagButton.setVisibility(View.GONE);

		TextView commentModeText = (TextView) findViewById(R.id.text1);
		commentModeText.setVisibility(View.GONE);

		TextView quoteModeText = (TextView) findViewById(R.id.text2);
		quoteModeText.setVisibility(View.GONE);

		TextView originTypeText = (TextView) findViewById(R.id.text3);
		originTypeText.setVisibility(View.GONE);

		TextView quoteFlagText = (TextView) findViewById(R.id.text4);
		quoteFlagText.setVisibility(View.GONE);

		// initEditor uses editText from above and the sendButton and cancelButton that
		// setupTitleBar assigns.
		initEditor();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a keyboard task still pending on the timer thread.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.t_write_micro_blog);
		setContentView(view);
		return view;
	}

}
