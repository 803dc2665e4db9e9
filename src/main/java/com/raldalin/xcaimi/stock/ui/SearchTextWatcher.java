/*
 * Text watcher that starts a stock search request as the user types. Only onTextChanged acts. Once
 * the field holds at least two characters, it cancels any request stored in activity.searchRequest
 * and starts a new one. The handle of the new request is kept there, so the next keystroke can
 * cancel it.
 */
package com.raldalin.xcaimi.stock.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

class SearchTextWatcher implements TextWatcher {

	final StockSearchActivity activity;

	private final EditText editText;

	SearchTextWatcher(StockSearchActivity activity, EditText editText) {
		super();
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int,
	 * int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String keyword = editText.getText().toString();
		// For example, typing "6" sends nothing, and typing "60" sends a search for "60".
		if (!StringUtil.isEmpty(keyword) && keyword.length() >= 2) {
			if (activity.searchRequest == null) {
				// Each request asks /quote/searchStock for page 1 with 20 results per page.
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("key", keyword);
				param.put("pageNum", 1);
				param.put("pageSize", 20);

				DataRequest dataRequest = new DataRequest(activity,
						"/quote/searchStock", param);

				activity.searchRequest = activity.startObjectRequest(
						0, activity, dataRequest,
						StockInfo.class, 2,
						(short) 1,
						0);
			} else {
				// A request that is still pending is cancelled before its replacement starts, so
				// there is at most one search request at a time.
				activity.cancelRequest(activity.searchRequest);
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("key", keyword);
				param.put("pageNum", 1);
				param.put("pageSize", 20);

				DataRequest dataRequest = new DataRequest(activity,
						"/quote/searchStock", param);

				activity.searchRequest = activity.startObjectRequest(
						0, activity, dataRequest,
						StockInfo.class, 2,
						(short) 1,
						0);
			}
		}
	}
}
