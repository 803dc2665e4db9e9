/*
 * Click listener that reads the search box. When the text is empty it shows a long toast;
 * otherwise it starts SearchWeiboActivity with the text stored under the extra "key".
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.raldalin.xcaimi.util.StringUtil;

class SearchWeiboClickListener implements View.OnClickListener {
    final SearchActivity activity;
    private final EditText editText;

    SearchWeiboClickListener(SearchActivity searchactivity, EditText edittext) {
        activity = searchactivity;
        editText = edittext;
    }

    @Override
	public void onClick(View view) {
		String s = editText.getText().toString();
		
		// The check runs before any intent is built, so empty input never opens the weibo results
		// screen.
		if (StringUtil.isEmpty(s)) {
			Toast toast = Toast.makeText(activity, "搜索内容不能为空", Toast.LENGTH_LONG);
			toast.show();
		} else {
	    	Bundle bundle = new Bundle();
	    	// SearchWeiboActivity reads this exact key name in onCreate to fill searchKey.
	    	bundle.putString("key", s);  
			Intent intent = new Intent(activity,com.raldalin.xcaimi.weibo.ui.search.SearchWeiboActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
    }
}
