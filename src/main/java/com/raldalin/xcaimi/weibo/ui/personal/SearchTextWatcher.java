/*
 * Clears the search results before each edit of the search box, and starts a search with the whole
 * text once its trimmed length exceeds one.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final FindRecipientActivity activity;

    SearchTextWatcher(FindRecipientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.userItems.clear();
        activity.userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = activity.searchInput.getText().toString();
        // For example, "a" or " a " starts nothing, while "ab" starts a search.
        if (key.trim().length() > 1) {
            activity.searchUsers(key);
        }
    }
}
