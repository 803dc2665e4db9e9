/*
 * Empties the recipient search box on click; the text watcher then clears the results and starts
 * no search.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final FindRecipientActivity activity;

    ClearClickListener(FindRecipientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setText("");
    }
}
