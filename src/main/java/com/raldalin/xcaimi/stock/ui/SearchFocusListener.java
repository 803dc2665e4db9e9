/*
 * Focus listener for the search field. On gaining focus it passes the field's hint text to
 * StringUtil.isEmpty, and losing focus is ignored.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.EditText;

import com.raldalin.xcaimi.util.StringUtil;

class SearchFocusListener implements View.OnFocusChangeListener {

	final StockSearchActivity activity;
	
	private final EditText editText;

	SearchFocusListener(StockSearchActivity activity, EditText editText) {
		super();
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			StringUtil.isEmpty(editText.getHint().toString());
		}
	}
}
