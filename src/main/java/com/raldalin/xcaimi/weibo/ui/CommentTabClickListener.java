/*
 * Handles taps on the comment screen's tab buttons, identifying the tab by the view's tag text.
 * The tapped button is highlighted, and every button whose text differs from the tag is reset to
 * no background and the default text colour. Then, if the network is up, the matching tab sets
 * currentTab and commentType, resets pageNo to 1, marks a reload and calls loadComments.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.Button;

import com.raldalin.xcaimi.R;

// 标签响应
class CommentTabClickListener implements View.OnClickListener {

    final MyCommentActivity activity;

    CommentTabClickListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        String tabName = v.getTag().toString();
        // button点击后反显
        Button currentButton = (Button) v;
        currentButton.setBackgroundResource(R.drawable.s_navi_active);
        currentButton.setTextColor(activity.getResources().getColor(
                R.color.white));

        // The loop runs over tabNames() but indexes tabButtons, so tabButtons needs at least as
        // many entries.
        for (int i = 0; i < activity.tabNames().length; i++) {
            if (!tabName.equals(((Button) activity.tabButtons.get(i)).getText().toString())) {
                ((Button) activity.tabButtons.get(i)).setBackgroundDrawable(null);
                ((Button) activity.tabButtons.get(i)).setTextColor(
                        activity.getResources().getColor(R.color.c_2E3B4C));
            }
        }

        // 网络未连接
        if (!activity.isNetworkConnected()) {
            // With no network the highlight still changes, but no load starts.
            activity.sendMessage(-1001);
            return;
        }

        if (tabName.equals("收到的评论")) {
            activity.currentTab = "收到的评论";
            activity.commentType = 1;
            activity.pageNo = 1;
            activity.loading = true;
            activity.loadComments();

        } else if (tabName.equals("发出的评论")) {
            activity.currentTab = "发出的评论";
            activity.commentType = 2;

            activity.loading = true;
            activity.pageNo = 1;
            activity.loadComments();

        }

    }

}
