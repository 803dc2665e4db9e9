/*
 * Shows a promotion's detail page in a WebView, loading the URL passed as the "url" extra. The
 * title bar shows a back button that finishes the screen, and the content comes from the
 * t_web_view layout.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

public class PromotionWebActivity extends WeiboSuperActivity
{
	
	private String url;
	
	@Override
	public void onActivityReady()
	{
		showTitleLeftButton().setOnClickListener(new PromotionWebCloseListener(this));
    }
	
	@Override
	public void setupTitleBar()
    {
    	showTitleLeftButton().setText("返回");
    	showTitleMiddleText().setText("精彩内容");
    	showTitleRightButton().setVisibility(View.GONE);
    }

	@Override
	public Handler createHandler()
	{
		return new PromotionWebHandler(this);
	}
	
    @Override
    public void finish()
	{
		super.finish();
	}
    
    private Bundle extras;	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreateActivity(savedInstanceState, (short) 114);
		
		extras = getIntent().getExtras();
		if(extras != null)
		{
			// getString gives null when the key is absent, and url also stays null when the intent
			// has no extras.
			url = extras.getString("url");
		}

		// The WebView is looked up inside getContentView rather than through the activity's own
		// findViewById.
		WebView webView = (WebView) getContentView().findViewById(R.id.web);
		webView.loadUrl(url);
	}

	@Override
	public void onStart()
    {
    	super.onStart();
    }
	
	@Override
	public View createContentView() 
	{
		View container = inflateLayout(R.layout.t_web_view);
    	setContentView(container);
		return container;
	}
	
}
