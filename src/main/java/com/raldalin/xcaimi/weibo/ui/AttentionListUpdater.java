/*
 * Appends the next page of followed users once nextPageLoader has finished. Each user in the page
 * is added to followingResponse's list and turned into a row map keyed by view ids, which is added
 * to followingList. The adapter is then given followingList and the page's hasMore flag. A missing
 * result shows a failure toast, and progress is hidden in every case.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

// 关注列表加载更多后更新界面
class AttentionListUpdater implements Runnable {

    final MyAttentionActivity activity;

    AttentionListUpdater(MyAttentionActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        if (activity.nextPageLoader.getResult() != null) {
            // followingList is created here if no earlier load set it up.
            if (activity.followingList == null) {
                activity.followingList = new ArrayList<>();
            }

            activity.nextPageResponse = activity.nextPageLoader.getModel();
            // hasMore is read before the code check but is only passed on when the page has at
            // least one entry.
            boolean hasMore = activity.nextPageResponse.hasMore();

            // A nonzero code, a null list or an empty page leaves followingList and the adapter
            // untouched; no toast is shown for these cases.
            if (activity.nextPageResponse.getCode() == 0
                    && activity.nextPageResponse.getList() != null
                    && activity.nextPageResponse.getList().size() > 0) {
                int size = activity.nextPageResponse.getList().size();

                for (int i = 0; i < size; i++) {
                    UserInfo ui = (UserInfo) activity.nextPageResponse.getList().get(i);
                    HashMap item = new HashMap();
                    // The model entry and the row map are appended in the same pass, even for a
                    // null entry, so index i means the same user in followingResponse's list and in
                    // followingList.
                    activity.followingResponse.getList().add(activity.nextPageResponse.getList().get(i));

                    // For a null user the map is still added, but with no keys.
                    if (ui != null) {
                        item.put("userId", ui.getUserId());
                        item.put(R.id.iv_portrait, ui.getPortraitUrl());
                        item.put(R.id.tv_nickname, StringUtil.ellipsize(ui
                                .getNickname(), 10));
                        item.put(R.id.iv_vip, ui.isVip());
                        // The button label has three cases: the current user's own row reads "自己"
                        // (self), a followed user gets the cancel-attention string, and anyone
                        // else gets the add-attention string.
                        if (activity.currentUserId.equals(ui.getUserId())) {
                            item.put(R.id.btn_attention, "自己");
                        } else if (ui.isAttention()) {
                            item
                                    .put(
                                            R.id.btn_attention,
                                            activity
                                                    .getResources()
                                                    .getString(
                                                            R.string.weibo_cancel_attention_btn_str));
                        } else {
                            item
                                    .put(
                                            R.id.btn_attention,
                                            activity
                                                    .getResources()
                                                    .getString(
                                                            R.string.weibo_add_attention_btn_str));
                        }

                        // An empty or null last post falls back to a placeholder saying the user
                        // has posted nothing yet.
                        if (!"".equals(ui.getLastWbContent()) && ui.getLastWbContent() != null) {
                            item.put(R.id.tv_weibo_content, ui.getLastWbContent());
                        } else {
                            item.put(R.id.tv_weibo_content, "此用户暂未发布任何微博");
                        }
                    }

                    activity.followingList.add(item);
                }

                // Without an adapter, the rows are kept in followingList but nothing is redrawn.
                if (activity.userAdapter != null) {
                    activity.userAdapter.setData(activity.followingList,
                            hasMore);
                    activity.userAdapter.notifyDataSetChanged();
                }
            }

        } else {
            activity.showLongToast("获取数据失败");
        }

        activity.hideProgress();
    }

}
