/*
 * Shows the competition guide as HTML in a WebView. onCreate sets up the WebView and its progress
 * bar and, when online, queues one request for the guide text. The handler routes message 424 to
 * showGuidance, which loads the returned string into the WebView. The progress bar follows the
 * WebView's load progress and is hidden when it reaches 100.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;
import com.raldalin.xcaimi.http.DataRequest;

import java.util.HashMap;

public class VtradeGuidanceActivity extends VtradeSuperActivity{
	private WebView webView;
	private JsonTask guidanceRequest;
	ProgressBar progressBar;
	 
	@Override
	public String[] getPopupLabels(){
		// This screen has no popup labels.
		return null;
	}

	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				finish();
			}
			 
		});
		
		// Clears the title's background and compound drawables so that only the plain title text
		// shows.
		TextView titleText = showTitleMiddleText();
		titleText.setBackgroundColor(Color.TRANSPARENT);
		titleText.setText("大赛指南");
		titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		showTitleRightButton().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same right-button behavior as the other competition screens: hide and reshow the
				// slide menu when logged in, otherwise go to the landing screen.
				if(isLanded()){
					VtradeGuidanceActivity.this.getSlideMenu().hideSlideMenu();
					getSlideMenu().showSlideMenu();
				}else{
					gotoLandingScreen();
				}

			}
		});
	}

	/**
	 * Does nothing if no request was queued. A null model shows a network error, and a nonzero
	 * errorNo shows errorInfo. Otherwise the data's string form is loaded as UTF-8 HTML with no
	 * base URL.
	 */
	public void showGuidance(){
		if (guidanceRequest == null) {
			return;
		}
		JsonResponse jsonResponse = guidanceRequest.getModel();
		if (jsonResponse == null) {
			this.showNetworkError(this);
		} else {
			int errorNo = jsonResponse.getErrorNo();
			if(errorNo != 0){
				showError(jsonResponse.getErrorInfo());
				return;
			}
			String obj = jsonResponse.getData().toString();
			 
	        webView.getSettings().setDefaultTextEncodingName("UTF-8");   
			webView.loadDataWithBaseURL(null, obj, "text/html", "utf-8", null);
			
		}

	}

	

	 
	@Override
	public void setupTitleBar() {
		//title相关恢复默认设置（除了比赛类型设置隐藏其它保持默认）
		showTitleMiddleText().setText("我的实盘赛");
		// INVISIBLE hides the button but keeps its layout space, unlike GONE.
		showTitleRightButton().setVisibility(View.INVISIBLE);
	}

	@Override
	public Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// -1001 is ignored, 424 shows the guide, and any other code goes to showError with
				// msg.obj.
				switch(msg.what){
	             case -1001:
	            	 break;
	             case 424:
	            	 showGuidance();
	            	 break;
	            default:
	            	showError(msg.obj);
	            	break;
				} 
			}
		};
	}

	 
	
	@Override 
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 115);
		//获取大赛指南，不需要url跳转（原生）
		webView = (WebView) getContentView().findViewById(R.id.web);
		progressBar = (ProgressBar)getContentView().findViewById(R.id.w_p);
		// A maximum of 100 matches the 0 to 100 range that WebChromeClient reports in
		// onProgressChanged.
		progressBar.setMax(100);
		progressBar.setIndeterminate(false);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.setWebChromeClient(new WebChromeClient() {
            @Override            
            public void onProgressChanged(WebView view, int newProgress) {
            	progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                	progressBar.setVisibility(View.GONE);
                } else {
                	progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
		}); 
        // When offline, no request is made, so showGuidance never runs and the WebView stays
        // empty.
        if (!this.isNetworkConnected()) {
			this.sendMessage(-1001);
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("vstockZoneId", ColumnNames.defaultCode);
		DataRequest request = new DataRequest(this, "/vtrade/guidance", params);

		// The response data is expected as a String; 424 is the handler code for showGuidance.
		guidanceRequest = new JsonTask(0,
				this, request, String.class,
				424, (short) 1, 0);
		TaskQueue.getInstance().enqueue(guidanceRequest);
		 
	 
	}
 
    @Override
	public View createContentView() {
        View view = this.inflateLayout(R.layout.vtrade_guid);
        setContentView(view);
        return view;
    }

	 
 
	 
}
