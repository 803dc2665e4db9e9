/*
 * Runs after SearchUserActivity's add-attention request finishes and applies the result to the
 * screen. When a model came back, error number 0 gives a long toast and any other value opens a
 * message dialog. In both cases the row at pendingPosition is marked as followed and its button
 * text is changed, and pendingPosition is then reset to -1. The progress indicator is hidden even
 * when no model came back.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.HashMap;

class FollowRunnable implements Runnable {
    final SearchUserActivity activity;

    FollowRunnable(SearchUserActivity searchuseractivity) {
        activity = searchuseractivity;
    }

    @Override
    public void run() {
        if (activity.addAttentionRequest.getModel() != null) {
            if (activity.addAttentionRequest.getModel().getErrorNo() == 0)
                Toast.makeText(activity, "\u52A0\u5173\u6CE8\u6210\u529F", Toast.LENGTH_LONG).show();
            else
                activity.showMessageDialog("\u60A8\u5DF2\u5173\u6CE8\u8FC7\u6B64\u7528\u6237", "\u786E  \u5B9A", new FollowDialogCancelListener(this));
            // A pendingPosition of -1 means no row is waiting, so the list is left as it is.
            if (activity.pendingPosition != -1) {
                // The same index picks both the UserInfo in searchResult and the row map in the
                // adapter's data, so the two lists must stay in the same order.
                UserInfo userinfo = (UserInfo)activity.searchResult.getList().get(activity.pendingPosition);
                userinfo.setAttention(true);
                ((HashMap)activity.adapter.getData().get(activity.pendingPosition)).put(R.id.btn_attention, activity.getResources().getString(R.string.weibo_cancel_attention_btn_str));
                activity.adapter.notifyDataSetChanged();
            }
            activity.pendingPosition = -1;
        }
        activity.hideProgress();
    }
}
