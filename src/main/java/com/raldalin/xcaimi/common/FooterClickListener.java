/*
 * Handles taps on the list footer: if the footer shows the "more" text, it switches to the loading
 * text, shows the progress bar and asks the registered callback for more data.
 */
package com.raldalin.xcaimi.common;

import android.content.Context;
import android.view.View;

import com.raldalin.xcaimi.R;

class FooterClickListener implements View.OnClickListener {
    final RefreshListView list;
    private final Context context;

    FooterClickListener(RefreshListView list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Checking the current text means taps during a load do nothing until resetFooter sets the
        // "more" text again.
        if (context.getString(R.string.list_footer_more).equals(
                list.footerText.getText())) {
            list.footerText.setText(R.string.list_footer_loading);
            list.footerProgress.setVisibility(View.VISIBLE);
            if (list.listener != null) {
                list.listener.onLoadMore();
            }
        }
    }
}
