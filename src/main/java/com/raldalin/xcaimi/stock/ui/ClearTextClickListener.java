/*
 * Click listener that empties the text field given to its constructor; each click replaces
 * whatever the field held with an empty string.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {

	final StockSearchActivity activity;

	private final EditText editText;

	ClearTextClickListener(StockSearchActivity activity, EditText editText) {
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
		editText.setText("");
	}
}
