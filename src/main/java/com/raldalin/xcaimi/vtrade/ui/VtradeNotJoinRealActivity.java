/*
 * Shows a tip page for the real-money contest screen: on creation it either sends message code
 * -1001 when offline or enqueues a request to /vtrade/notJoinRealTip for the default zone, and
 * showTip later renders that request's result as HTML in the web view. A missing response opens
 * the network error dialog, and a nonzero error number shows the server's message instead.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;

import java.util.HashMap;

public class VtradeNotJoinRealActivity extends VtradeSuperActivity {
	private WebView webView;
	private JsonTask tipRequest;
	
	@Override
	public String[] getPopupLabels() {
		return new String[] { "我的模拟赛", "我的实盘赛", "我的擂台赛" };
	}

	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(new LoadDataClickListener(this));
		showTitleMiddleText().setOnClickListener(new NotJoinRealTabClickListener(this));
	}

	/**
	 * Does nothing until onCreate has created tipRequest, so a call made while offline has no
	 * effect.
	 */
	public void showTip() {
		if (tipRequest != null) {
			JsonResponse modelResponse = tipRequest.getModel();
			if (modelResponse == null) {
				showNetworkError(this);
				return;
			}
			if (modelResponse.getErrorNo() != 0) {
				showAlert(modelResponse.getErrorInfo());
				return;
			}
			// The response data is loaded as an HTML string with a null base URL, so relative
			// links inside it have no page to resolve against.
			String data = modelResponse.getData().toString();
			webView.getSettings().setDefaultTextEncodingName("UTF-8") ;
			webView.loadDataWithBaseURL(null,data,"text/html",  "utf-8",null);
		}
	}

	@Override
	public void setupTitleBar() {
		showTitleMiddleText().setText("我的实盘赛");
		showTitleRightButton().setVisibility(View.INVISIBLE);

	}

	@Override
	public Handler createHandler() {
		return new NotJoinRealHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 115);
		webView = (WebView) findViewById(R.id.wv_notjoinreal);		
		
		if(!isNetworkConnected())
		{
			// Offline, no request is made and tipRequest stays null.
			sendMessage(-1001);
		}
		else
		{
			HashMap params = new HashMap();
			params.put("vstockZoneId", ColumnNames.defaultCode);
			
			DataRequest dataRequest = new DataRequest(this, "/vtrade/notJoinRealTip", params);
			tipRequest = new JsonTask(0, this, dataRequest, String.class, 403, (short) 1, 0);
			TaskQueue.getInstance().enqueue(tipRequest);
		}
	}

	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.vtrade_notjoinreal);
		setContentView(view);
		return view;
	}
}
