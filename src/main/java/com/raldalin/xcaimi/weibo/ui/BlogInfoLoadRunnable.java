/*
 * Runs after BlogInfoWebActivity's loadTask has a response and first hides the progress indicator.
 * On error number 0 it shows the first blog's topic as title and its content as HTML with zoom
 * controls on. Otherwise it toasts the error and closes the activity.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.webkit.WebSettings;
import android.widget.Toast;

import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.weibo.model.Blog;

class BlogInfoLoadRunnable implements Runnable {

	final BlogInfoWebActivity activity;

	BlogInfoLoadRunnable(BlogInfoWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideProgress();
		
		JsonResponse resp = activity.loadTask.getResponse();
		if (resp != null && resp.getErrorNo() == 0) {
			Blog b = (Blog) resp.getList().get(0);
			activity.titleView.setText(b.getTopic());
			String content = b.getContent();
			// Null base and history URLs; the content string is loaded as UTF-8 HTML.
			activity.webView.loadDataWithBaseURL(null,content, "text/html", "UTF-8", null);
			// 设置可以支持缩放 
			WebSettings webSettings = activity.webView.getSettings(); 
			webSettings.setSupportZoom(true); 
			// 设置出现缩放工具 
			webSettings.setBuiltInZoomControls(true); 
			webSettings.setLayoutAlgorithm
				(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		} 
		else {
			// A null response gives an empty error detail after the prefix.
			Toast.makeText(activity, "无法取得博文信息:" + (resp != null ? resp.getErrorInfo() : ""),
					Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}
}
