/*
 * Click listener that replaces the text of the EditText given to its constructor with an empty
 * string whenever the bound view is tapped.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
    final SearchActivity activity;
    private final EditText editText;

    ClearTextClickListener(SearchActivity searchactivity, EditText edittext) {
        activity = searchactivity;
        editText = edittext;
    }

    @Override
	public void onClick(View view) {
    	editText.setText("");
    }
}
