/*
 * Shows a blog article in a WebView. onCreate reads the "blogId" extra, configures the WebView and
 * calls loadBlog. loadBlog sends the access token and id to "/weibo/showBlog", asking for a Blog
 * result handled by BlogInfoLoadRunnable. The left button closes the screen through
 * BlogInfoCloseClickListener.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.weibo.model.Blog;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.HashMap;

public class BlogInfoWebActivity extends WeiboSuperActivity {

	WebView webView;

	TextView titleView;

	JsonTask loadTask;

	private Bundle extras;
	private String blogId;
	@Override
	public void onActivityReady() {
		
		// 关闭
		getLeftButton().setOnClickListener(new BlogInfoCloseClickListener(this));
	
	}

	@Override
	public void setupTitleBar() {

 
		// 返回
		getLeftButton().setText("返回");
		getTitleView().setText("博客全文");
		getRightButton().setVisibility(View.GONE);
	}

	@Override
	public Handler createHandler() {
		return new BlogInfoHandler(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * This field is initialized when the object is built, before onCreate runs, so loadBlog always
	 * has a runnable to pass along.
	 */
	private Runnable loadRunnable = new BlogInfoLoadRunnable(this);

	private void loadBlog() {

		networkErrorPending = true;
		showLoading();
		loadTask = null;
		// A fresh map is built on each call, so parameters from earlier loads cannot carry over.
		HashMap params = new HashMap();
		params.clear();
		params.put("accessToken", this.getUserName());
		// blogId is null when the intent has no extras or no "blogId" key, and in that case it is
		// sent as null.
		params.put("id", blogId);

		loadTask = startCallbackRequest(
				webView.getId(),
				this,
				new DataRequest(this, "/weibo/showBlog",
						params), Blog.class, loadRunnable,
				(short) 1, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 114);

		extras = getIntent().getExtras();
		if (extras != null) {
			blogId = extras.getString("blogId");
		}
		titleView = (TextView) findViewById(R.id.tv_blog_title);
		webView = (WebView) findViewById(R.id.web_blog_content);
		// 设置WebView属性
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setHorizontalScrollBarEnabled(false);  
		webView.setVerticalScrollBarEnabled(true);
		// The article is requested only after webView is found, because its id is passed as the
		// request id.
		loadBlog();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.t_weibo_blog_layout);
		setContentView(layout);
		return layout;
	}

}
