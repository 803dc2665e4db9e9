/*
 * Watches the stock code field and, once it holds exactly six characters, either queues a
 * real-time quote request for the code or, if invalid, resets the form, restores the typed text
 * and marks it wrong.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;
import com.raldalin.xcaimi.stock.data.quote.StockBrief;

import java.util.HashMap;
import java.util.Map;

class StockCodeTextWatcher implements TextWatcher {

	final VtradeMainActivity activity;
	
	StockCodeTextWatcher(VtradeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Only length 6 triggers anything, so a prefixed code like SH600000 (8 chars) never
		// requests a quote, and with six chars the pattern admits only six digits.
		if(s.toString().length() == 6) {
			String stockCode = activity.stockCodeInput.getText().toString();
			if(!stockCode.matches("^((SH)|(SZ)|(sh)|(sz))?(\\d{6})$")) {
				String oldCode = activity.stockCodeInput.getText().toString();
				activity.resetButton.performClick();
				// The watcher is detached around setText because restoring the same six-char text
				// would otherwise re-enter this method and loop.
				activity.stockCodeInput.removeTextChangedListener(this);
				activity.stockCodeInput.setText(oldCode);
				activity.stockCodeInput.addTextChangedListener(this);
				if(!activity.stockCodeInput.getText().toString().equals("")) activity.stockAbbrView.setText("代码错误");
				return;
			}
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("codes", stockCode);
			// markets is sent empty, and codes carries the raw six-digit input.
			params.put("markets", "");
			DataRequest req = new DataRequest(activity, "/quote/listSimpleRealTimeData", params);
			activity.stockQuoteRequest = new JsonTask(0, activity, req, StockBrief.class, 418, (short) 1, 0);
			TaskQueue.getInstance().enqueue(activity.stockQuoteRequest);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
