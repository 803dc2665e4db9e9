/*
 * Composes a comment on the post passed as the Serializable "weibo" extra. onCreate hides the
 * unused option rows, shows the comment-mode toggle, and shows the quote toggle only when the post
 * has a quoted post id. It then calls setupInput, which fills the editor, the character counter
 * and the listeners. submitComment turns commentMode and quoteMode into a type code and sends
 * text, weiboId and type to "/weibo/editWeibo", expecting a Long back that
 * CommentBlogResultRunnable handles.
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

public class CommentBlogActivity extends WeiboSuperActivity {

	EditText editText;

	TextView countText;

	JsonTask submitTask;

	private Weibo weibo;

	public Button cancelButton;

	public Button sendButton;

	Button commentModeButton;

	Button quoteModeButton;

	/**
	 * Stays "-1" unless a weibo extra is present, in which case it becomes the decimal form of
	 * getWbid.
	 */
	String wbid = "-1";

	private String draft = "";

	/**
	 * Overwritten on every submit from the two mode values, so this initial value is only a
	 * default.
	 */
	private String type = "3";

	Drawable checkedIcon;

	Drawable uncheckedIcon;

	private Timer keyboardTimer;

	// 评论方式：0 不转发 1 转发
	String commentMode = "1";

	// 分享类型：0 相应微博，1引用微博
	String quoteMode = "0";

	@Override
	public void onActivityReady() {

	}

	@Override
	public void setupTitleBar() {

		cancelButton = getLeftButton();
		sendButton = getRightButton();

		cancelButton.setText("取消");
		sendButton.setText("评论");
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

	}

	@Override
	public Handler createHandler() {
		return new CommentBlogHandler(this);
	}

	/**
	 * The limit of 140 sets the counter to 140 minus the draft length and caps the cursor at 140.
	 * With the empty default draft, the counter shows 140 and the cursor sits at 0. The editor is
	 * filled only when a weibo was passed in, but the listeners are attached in every case.
	 */
	private void setupInput() {
		final int maxCount = 140;
		EditText editText = this.editText;
		if (weibo != null) {

			editText.requestFocus();

			editText.setText(draft);
			editText.setMaxEms(maxCount);
			TextView text = countText;
			text.setText(String.valueOf(maxCount - draft.length()));

			int selection = draft.length();
			editText.setSelection(selection < maxCount ? selection : maxCount);

			keyboardTimer = new Timer();
			// Runs CommentBlogShowKeyboardTask once after 500 ms, giving the screen time to lay
			// out. onDestroy cancels the timer.
			keyboardTimer.schedule(new CommentBlogShowKeyboardTask(this), 500);
		}

		editText.addTextChangedListener(new CommentBlogTextWatcher(this));

		sendButton.setOnClickListener(new CommentBlogSendClickListener(this));
		cancelButton.setOnClickListener(new CommentBlogCloseClickListener(this));
	}

	private Runnable resultRunnable = new CommentBlogResultRunnable(this);

	final void submitComment(String content, String wbid) {
		showProgress("正在提交数据...");

		HashMap params = new HashMap();
		params.put("accessToken", this.getUserName());
		params.put("text", content);
		params.put("weiboId", wbid);
		// commentMode "0" with quoteMode "0" gives type "3", and with quoteMode "1" gives "7".
		// commentMode "1" gives "4" with quoteMode "0" and "9" with quoteMode "1". A quoting post
		// left on the defaults therefore submits type "9".
		if (commentMode == "0") {// 不转发
			if (quoteMode == "0") {// 不分享
				type = "3";// 普通微博不转发
			} else {
				type = "7";// 分享微博不转发
			}
		} else {// 转发
			if (quoteMode == "0") {// 不分享
				type = "4";// 普通微博转发
			} else {
				type = "9";// 分享微博转发
			}
		}
		params.put("type", type);
		params.put("cid", "0");
		// The request is tied to the send button's id, and its reply is parsed as a Long before
		// resultRunnable runs.
		submitTask = startCallbackRequest(sendButton.getId(), this,
				new DataRequest(this, "/weibo/editWeibo", params), Long.class,
				resultRunnable, (short) 1, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreateActivity(savedInstanceState, (short) 114);

		editText = (EditText) findViewById(R.id.EditText01);
		countText = (TextView) findViewById(R.id.TextView02);
		// Both icons are loaded once here, and the toggle buttons switch between them to show
		// their state.
		checkedIcon = getResources().getDrawable(R.drawable.checked);
		uncheckedIcon = getResources().getDrawable(R.drawable.unchecked);
		/* 隐藏第一行 */
		Button button = (Button) findViewById(R.id.Button3);
		button.setVisibility(View.GONE);
		TextView originTypeText = (TextView) findViewById(R.id.text3);
		originTypeText.setVisibility(View.GONE);
		

		Button quoteFlagButton = (Button) findViewById(R.id.Button4);
		quoteFlagButton.setVisibility(View.GONE);

		TextView quoteFlagText = (TextView) findViewById(R.id.text4);
		quoteFlagText.setVisibility(View.GONE);

		commentModeButton = (Button) findViewById(R.id.Button1);
		commentModeButton.setVisibility(View.VISIBLE);
		commentModeButton.setBackgroundDrawable(checkedIcon);
		TextView commentModeText = (TextView) findViewById(R.id.text1);
		commentModeText.setVisibility(View.VISIBLE);

		quoteModeButton = (Button) findViewById(R.id.Button2);
		quoteModeButton.setVisibility(View.GONE);
		TextView quoteModeText = (TextView) findViewById(R.id.text2);
		quoteModeText.setVisibility(View.GONE);

		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			weibo = (Weibo) extras.getSerializable("weibo");
			Weibo weibo=this.weibo;
			if(weibo!=null){
				wbid = weibo.getWbid()+"";
				// fromJson stores "" when a post has no quoted post, so the quote toggle stays
				// hidden and quoteMode stays "0" for plain posts.
				if (weibo.getQuoteWbId() != null&&!"".equals(weibo.getQuoteWbId())) {
					quoteModeButton.setVisibility(View.VISIBLE);
					quoteModeText.setVisibility(View.VISIBLE);
					quoteMode = "1";// 分享类型：0 普通微博，1分享微博
					quoteModeButton.setBackgroundDrawable(checkedIcon);
				}
				// Keeps the first 139 characters when the draft reaches 140 or more, so the
				// counter starts at 1 or higher.
				if (draft.length() >= 140) {
					draft = draft.substring(0, 139);
				}
				
			}
			
			
			
			
		}

		// This must run after weibo is read, because setupInput fills the editor and starts the
		// keyboard timer only when weibo is non-null.
		setupInput();

		// Button1 is the same view as commentModeButton. It and its label text1 each get a toggle
		// listener, and Button2 and text2 do the same for the quote option.
		button = (Button) findViewById(R.id.Button1);
		button.setOnClickListener(new CommentBlogFaceToggleListener(this));

		commentModeText.setOnClickListener(new CommentBlogToggleListener(this));
		
		button = (Button) findViewById(R.id.Button2);
		button.setOnClickListener(new CommentBlogOptionToggleListener(this));
		 
		quoteModeText.setOnClickListener(new CommentBlogSecondToggleListener(this));

		getTitleView().setText("评论微博");

	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.t_write_micro_blog);
		setContentView(layout);
		return layout;

	}

	@Override
	protected void onDestroy() {
		// Timer.cancel drops the pending keyboard task, so it cannot run after the activity is
		// destroyed.
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onInitViews() {
		
	}

}
