/*
 * Offers saved accounts as suggestions while the account field is edited. Each text change
 * searches the account manager for the typed text and turns the matching names into a checked-list
 * adapter on the account field.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.raldalin.xcaimi.model.ItemBean;

class AccountSuggestWatcher implements TextWatcher {
	final LoginActivity activity;
	
	AccountSuggestWatcher(LoginActivity loginActivity){ activity = loginActivity;}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String userName = "";
		String account = activity.accountField.getEditableText().toString();
		if (account != null && !("".equals(account))) {
			activity.accountList = activity.accountManager.searchUsers(account);
			if (activity.accountList.size() > 0) {
				for(int i = 0; i < activity.accountList.size(); i++) {
					userName += ((ItemBean)activity.accountList.get(i)).getName()+",";
				}	
				// The names are joined with a comma after each one, and then the last comma is
				// cut. Matches "ann" and "anna" give "ann,anna", which splits back into two
				// entries. The size check above means this only runs on a non-empty string.
				userName = userName.substring(0, userName.length() - 1);
				activity.savedAccounts = userName.split(",");
				activity.suggestionAdapter = new  ArrayAdapter<String>(activity, android.R.layout.simple_list_item_checked, activity.savedAccounts);
				activity.accountField.setAdapter(activity.suggestionAdapter);
			}
		} else {
			// An empty account field also empties the password field. When a search finds nothing,
			// the previous adapter stays in place.
			activity.passwordField.setText("");
		}
	}

}
