/*
 * Passes the conversation input's text to sendMessage on click; if reading it throws, text stays
 * null and sendMessage shows the empty-content prompt.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final EachMsgActivity activity;

    SendClickListener(EachMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = null;
        try {
            text = activity.messageInput.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.sendMessage(text);
    }
}
