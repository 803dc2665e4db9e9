/*
 * Runs after SearchUserActivity's cancel-attention request finishes and applies the result to the
 * screen. When a model came back, error number 0 gives a long toast and any other value opens a
 * message dialog. In both cases the row at pendingPosition is marked as not followed and its
 * button text is changed, and pendingPosition is then reset to -1. The progress indicator is
 * hidden even when no model came back.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.HashMap;

class UnfollowRunnable implements Runnable {
    final SearchUserActivity activity;

    UnfollowRunnable(SearchUserActivity searchuseractivity) {
        activity = searchuseractivity;
    }

    @Override
    public void run() {
        if (activity.cancelAttentionRequest.getModel() != null) {
            if (activity.cancelAttentionRequest.getModel().getErrorNo() == 0)
                Toast.makeText(activity, "\u53D6\u6D88\u5173\u6CE8\u6210\u529F", Toast.LENGTH_LONG).show();
            else
                activity.showMessageDialog("\u60A8\u8FD8\u6CA1\u5173\u6CE8\u8FC7\u6B64\u7528\u6237", "\u786E  \u5B9A", new UnfollowDialogCancelListener(this));
            // A pendingPosition of -1 means no row is waiting, so the list is left as it is.
            if (activity.pendingPosition != -1) {
                UserInfo userinfo = (UserInfo)activity.searchResult.getList().get(activity.pendingPosition);
                userinfo.setAttention(false);
                ((HashMap)activity.userList.get(activity.pendingPosition)).put(R.id.btn_attention, activity.getResources().getString(R.string.weibo_add_attention_btn_str));
                activity.adapter.notifyDataSetChanged();
            }
            activity.pendingPosition = -1;
        }
        activity.hideProgress();
    }
}
