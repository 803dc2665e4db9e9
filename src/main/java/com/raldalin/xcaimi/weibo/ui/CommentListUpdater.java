/*
 * Merges a loaded page of comments into the comment screen once the activity's loader is set. The
 * raw comments go into sentComments, and their converted row items go into receivedComments, which
 * backs the list adapter. The adapter is created on first use and refreshed afterwards, and the
 * footer is reset or hidden according to the page's hasMore flag. Progress is hidden even when
 * nothing loaded.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.DataListAdapter;

import java.util.ArrayList;

// 评论列表加载完成后更新界面
class CommentListUpdater implements Runnable {

    final MyCommentActivity activity;

    CommentListUpdater(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loader != null) {
            ArrayList comments = activity.getListFromResponse(activity.loader
                    .getModel());
            // A null list from getListFromResponse leaves both lists, hasMore and the footer
            // unchanged.
            if (comments != null) {
                // 如果是重新加载，先清空原来的数据
                if (activity.loading) {
                    activity.receivedComments.clear();
                    activity.sentComments.clear();
                }

                activity.sentComments.addAll(comments);

                ArrayList commentItems = MyCommentActivity.toCommentItems(comments);
                if (commentItems != null && commentItems.size() > 0) {
                    activity.receivedComments.addAll(commentItems);
                }
                activity.hasMore = activity.loader.getModel().hasMore();
                if (activity.adapter == null) {
                    activity.adapter = new DataListAdapter(activity, activity.listView,
                            activity.receivedComments, R.layout.t_comment_list_item,
                            activity.hasMore);
                    activity.listView.setAdapter(activity.adapter);
                    // The activity itself is registered as the load-more listener, and only when
                    // the adapter is first created.
                    activity.listView.setOnLoadMoreListener(activity);
                } else {
                    activity.adapter.setData(activity.receivedComments, activity.hasMore);
                    activity.adapter.notifyDataSetChanged();
                }

                if (activity.hasMore) {
                    activity.listView.resetFooter();
                } else {
                    activity.listView.hideFooter();
                }
            }
        }

        activity.hideProgress();
    }
}
