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
		// The chosen name is already in the field and accountList was searched again with it, so
		// position no longer indexes accountList: take the account whose name matches.
		String name = activity.accountField.getText().toString();
		ItemBean account = (ItemBean)activity.accountList.get(0);
		for (Object item : activity.accountList) {
			if (name.equals(((ItemBean)item).getName())) {
				account = (ItemBean)item;
			}
		}
		activity.passwordField.setText(StringUtil.decodeBase64(account.getCode()));
		activity.passwordField.requestFocus();
	}
}
