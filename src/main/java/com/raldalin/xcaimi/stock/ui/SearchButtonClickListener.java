/*
 * Click listener for the search button. It reads the keyword from its text field, then either
 * shows a warning or opens SearchStockActivity.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.ui.search.SearchStockActivity;

class SearchButtonClickListener implements View.OnClickListener {

	final StockSearchActivity activity;

	private final EditText editText;

	SearchButtonClickListener(StockSearchActivity activity, EditText editText) {
		super();
		this.activity = activity;
		this.editText = editText;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		String keyword = editText.getText().toString();

		// If StringUtil.isEmpty reports the keyword as empty, a long toast is shown and nothing is
		// launched.
		if (StringUtil.isEmpty(keyword)) {
			Toast.makeText(activity, "搜索内容不能为空", Toast.LENGTH_LONG)
					.show();
		} else {
			// The results screen gets the keyword under "key" and a short "domain" of 111.
			Bundle bundle = new Bundle();
			bundle.putString("key", keyword);
			bundle.putShort("domain", (short) 111);
			Intent intent = new Intent(activity, SearchStockActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
