/*
 * Focus listener that clears the EditText's hint as soon as the field gains focus, so the
 * placeholder is gone before typing starts.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.view.View;
import android.widget.EditText;

import com.raldalin.xcaimi.util.StringUtil;

class HintClearFocusListener implements View.OnFocusChangeListener {
    final SearchActivity activity;
    private final EditText editText;

    HintClearFocusListener(SearchActivity searchactivity, EditText edittext) {
        activity = searchactivity;
        editText = edittext;
    }

    @Override
	public void onFocusChange(View view, boolean flag) {
        // Acts only on gaining focus and only when a hint is set; losing focus never puts the hint
        // back.
        if (flag && !StringUtil.isEmpty(editText.getHint().toString()))
            editText.setHint("");
    }
}
