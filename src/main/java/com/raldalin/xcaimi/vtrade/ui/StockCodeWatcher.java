/*
 * Watches the stock code field and acts only when the text reaches exactly six characters. A valid
 * code queues a quote lookup. Any other text clears the form through the reset button, then
 * restores the typed text with an error label.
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

class StockCodeWatcher implements TextWatcher {

	final VtradeMainActivity activity;
	
	StockCodeWatcher(VtradeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() == 6) {
			// Only six-character text gets here, so only six plain digits can match the pattern
			// below; any prefix would make the text longer than six.
			String input = activity.stockCodeInput.getText().toString();

			// 校验
			if (input.matches("^((SH)|(SZ)|(sh)|(sz))?(\\d{6})$")) {
				Map<String, String> data = new HashMap<String, String>();
				data.put("codes", input);
				data.put("markets", "");
				DataRequest request = new DataRequest(activity, "/quote/listSimpleRealTimeData", data);
				activity.stockQuoteRequest = new JsonTask(0, activity, request,
						StockBrief.class, 417, (short) 1, 0);
				TaskQueue.getInstance().enqueue(activity.stockQuoteRequest);
			} else {
				String stockCode = activity.stockCodeInput.getText().toString();// 保留输入的内容

				//清除状态
				activity.resetButton.performClick();

				// Detaching the watcher first keeps setText from calling afterTextChanged again
				// and repeating the reset.
				activity.stockCodeInput.removeTextChangedListener(this);
				activity.stockCodeInput.setText(stockCode);
				activity.stockCodeInput.addTextChangedListener(this);
				if (!activity.stockCodeInput.getText().toString().equals(""))
					activity.stockAbbrView.setText("代码错误");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
