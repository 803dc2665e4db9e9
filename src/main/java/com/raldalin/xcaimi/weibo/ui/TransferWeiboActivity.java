/*
 * Screen for forwarding a weibo with optional added text. onCreate reads the weibo from the
 * extras, builds a quote string when it has a quote id, and caps it under 140 characters; only the
 * origin toggle, plus the quote toggle when quoting, is shown. initEditor then prefills the editor
 * and wires the listeners. submit maps the two flags to a type code and posts to the edit
 * endpoint, and resultCallback handles the reply.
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
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TransferWeiboActivity extends WeiboSuperActivity {

	Drawable checkedIcon;
	Drawable uncheckedIcon;

	Button originTypeButton;
	Button quoteFlagButton;
	public Button sendButton, cancelButton;
	TextView countText;
	EditText editText;

	/**
	 * originType starts at "1" and quoteFlag at "0"; with these defaults submit sends type "5".
	 */
	String originType = "1";
	String quoteFlag = "0";
	/**
	 * Stays "-1" when no weibo arrives in the extras; otherwise it holds the weibo's wbid as text.
	 */
	String weiboId = "-1"; // 微博消息id
	private String quoteText = ""; // 要转发的微博内容
	private String submitType = "2"; // 转发类型

	private Weibo weibo;

	JsonTask requestTask;

	/**
	 * Prefills the editor only when a weibo was passed in. The listeners are attached in every
	 * case, and sendButton and cancelButton must already be set by setupTitleBar.
	 */
	private void initEditor() {
		if (weibo != null) {
			editText.requestFocus();
			editText.setText(quoteText);
			editText.setMaxEms(140);
			// The counter shows the characters left of 140, e.g. a 40-character quote shows 100.
			countText.setText(String.valueOf(140 - quoteText.length()));
			// The cursor goes to the start, so new text is typed before the quoted part.
			editText.setSelection(0);
			// The keyboard is shown after a 500 ms delay on a one-shot Timer. The wrapper cancels
			// the timer in finally, so its thread ends even if the task throws.
			final Timer timer = new Timer();
			final TimerTask showKeyboardTask = new TransferWeiboShowKeyboardTask(this);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						showKeyboardTask.run();
					} finally {
						timer.cancel();
					}
				}
			}, 500);
		}

		editText.addTextChangedListener(new TransferWeiboTextWatcher(this));

		sendButton.setOnClickListener(new TransferWeiboSubmitClickListener(this));

		cancelButton.setOnClickListener(new TransferWeiboBackClickListener(this));
	}

	

	private Runnable resultCallback = new TransferWeiboResultTask(this);
	
	/**
	 * Shows progress, builds the request parameters and starts a callback request keyed by
	 * sendButton's id. The Long result is handled by resultCallback, and the task is kept in
	 * requestTask.
	 */
	final void submit(String text, String wbid) {
		showProgress("正在提交数据...");
		HashMap params = new HashMap();
		params.put("accessToken", getUserName());
		params.put("text", text);
		params.put("weiboId", wbid);
		// 根据原创标志和引用标志决定提交类型
		if (originType == "0") {
			// originType "0" gives 2 or 6 and any other value gives 5 or 8. The second of each
			// pair is used when quoteFlag is not "0".
			if (quoteFlag == "0") {
				submitType = "2";
			} else {
				submitType = "6";
			}
		} else {
			if (quoteFlag == "0") {
				submitType = "5";
			} else {
				submitType = "8";
			}
		}
		params.put("type", submitType);
		params.put("cid", "0");
		requestTask = startCallbackRequest(sendButton.getId(), this, new DataRequest(this, "/weibo/editWeibo", params), Long.class, resultCallback, (short) 1, 0);
	}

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

		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
	}

	@Override
	public Handler createHandler() {
		return new TransferWeiboHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 114);

		editText = (EditText) findViewById(R.id.EditText01); // 编辑框
		countText = (TextView) findViewById(R.id.TextView02); // 计数器
		checkedIcon = getResources().getDrawable(R.drawable.checked);
		uncheckedIcon = getResources().getDrawable(R.drawable.unchecked);

		Bundle bundle = getIntent().getExtras();
		showTitleMiddleText().setText("转发微博");
		// Of the four option buttons and labels in the shared layout, only the origin toggle is
		// shown here. The quote toggle is added when the weibo quotes another.
		Button commentModeButton = (Button) findViewById(R.id.Button1);
		commentModeButton.setVisibility(View.GONE);
		TextView commentModeText = (TextView) findViewById(R.id.text1);
		commentModeText.setVisibility(View.GONE);

		Button quoteModeButton = (Button) findViewById(R.id.Button2);
		quoteModeButton.setVisibility(View.GONE);
		TextView quoteModeText = (TextView) findViewById(R.id.text2);
		quoteModeText.setVisibility(View.GONE);

		originTypeButton = (Button) findViewById(R.id.Button3);
		originTypeButton.setVisibility(View.VISIBLE);
		originTypeButton.setBackgroundDrawable(checkedIcon);
		TextView originTypeText = (TextView) findViewById(R.id.text3);
		originTypeText.setVisibility(View.VISIBLE);

		quoteFlagButton = (Button) findViewById(R.id.Button4);
		quoteFlagButton.setVisibility(View.GONE);
		TextView quoteFlagText = (TextView) findViewById(R.id.text4);
		quoteFlagText.setVisibility(View.GONE);

		if (bundle != null) {

			weibo = (Weibo) bundle.getSerializable("weibo");

			if (weibo != null) {
				weiboId = "" + weibo.getWbid();

				// A non-empty quote id gives a quote made of the author's nickname and content,
				// and the quote flag then starts on.
				if (weibo.getQuoteWbId() != null && !"".equals(weibo.getQuoteWbId())) {
					quoteText = "//@" + weibo.getUser().getNickname() + ":" + weibo.getContent();
					quoteFlagButton.setVisibility(View.VISIBLE);
					quoteFlagText.setVisibility(View.VISIBLE);
					quoteFlag = "1";
					quoteFlagButton.setBackgroundDrawable(checkedIcon);
				}

				// Quotes of 140 or more characters are cut to the first 139, e.g. 200 characters
				// become 139.
				if (quoteText.length() >= 140) {
					quoteText = quoteText.substring(0, 139);
				}

			}
		}

		// initEditor reads quoteText and weibo, so it must run after the extras are processed.
		initEditor();

		originTypeButton.setOnClickListener(new TransferWeiboToggleClickListener(this));

		originTypeText.setOnClickListener(new TransferWeiboToggleButtonClickListener(this));

		quoteFlagButton.setOnClickListener(new TransferWeiboOptionClickListener(this));

		quoteFlagText.setOnClickListener(new TransferWeiboOptionButtonClickListener(this));
	}

	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.t_write_micro_blog);
		setContentView(view);
		return view;
	}

}
