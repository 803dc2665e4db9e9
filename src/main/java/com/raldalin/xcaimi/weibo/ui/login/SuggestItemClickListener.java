package com.raldalin.xcaimi.weibo.ui.login;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.model.ItemBean;
import com.raldalin.xcaimi.util.StringUtil;

/**
 * Fills the password field from the matched account list and moves focus there.
 */
class SuggestItemClickListener implements AdapterView.OnItemClickListener {
	final LoginActivity activity;
	SuggestItemClickListener(LoginActivity loginActivity){ activity = loginActivity; }
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ItemBean account = (ItemBean)activity.accountList.get(0);
		activity.passwordField.setText(StringUtil.decodeBase64(account.getCode()));
		activity.passwordField.requestFocus();
	}
}
