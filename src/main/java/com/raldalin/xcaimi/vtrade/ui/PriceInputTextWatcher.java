/*
 * Limits a price field to two decimal places by trimming it as it is typed.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PriceInputTextWatcher implements TextWatcher {

	final VtradeMainActivity activity;
	
	PriceInputTextWatcher(VtradeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String input = s.toString();
		// Each call deletes only the third decimal digit: typing 1.234 leaves 1.23. A dot at index
		// 0, as in .123, is not trimmed.
		int dotIndex = input.indexOf(".");
		// keep at most two digits after the decimal point
		if(dotIndex > 0) if(input.length() - dotIndex - 1 > 2) s.delete(dotIndex + 3, dotIndex + 4);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
