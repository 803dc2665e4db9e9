/*
 * Appends a page loaded by scrolling to the fans screen once loadMoreTask has a result. Each user
 * is added to fansResponse's list and becomes a row map appended to fans, using the same label and
 * placeholder rules as the full load. The adapter then gets fans and the page's hasMore flag. No
 * toast is shown for a missing result, and progress is hidden either way.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

// 滚动加载更多后更新粉丝列表
class FansMoreListUpdater implements Runnable {
    final MyFansActivity activity;

    FansMoreListUpdater(MyFansActivity activity) {
        this.activity = activity;

    }

    /**
     * Appends a scrolled-in page to fans and to fansResponse's list. An earlier full load must have
     * set fansResponse.
     */
    @Override
    public void run() {
        if (activity.loadMoreTask.getResult() != null) {
            // fans is created when missing; unlike the full load, existing rows are kept and only
            // appended to.
            if (activity.fans == null) {
                activity.fans = new ArrayList<>();
            }

            activity.moreFansResponse = activity.loadMoreTask.getModel();

            boolean hasMore = activity.moreFansResponse.hasMore();
            // getList() is read without a null check, so the page must carry a list. An empty list
            // still refreshes the adapter with the new hasMore flag.
            int size = activity.moreFansResponse.getList().size();

            for (int i = 0; i < size; i++) {
                UserInfo ui = (UserInfo) activity.moreFansResponse.getList().get(i);
                HashMap item = new HashMap();
                // The model entry and the row map are appended in the same pass, so
                // togglingPosition indexes both lists alike.
                activity.fansResponse.getList().add(activity.moreFansResponse.getList().get(i));

                // A null user still adds a row, as an empty map.
                if (ui != null) {
                    item.put("userId", ui.getUserId());
                    item.put(R.id.iv_portrait, ui.getPortraitUrl());
                    item.put(R.id.tv_nickname, StringUtil.ellipsize(ui
                            .getNickname(), 10));
                    item.put(R.id.iv_vip, ui.isVip());
                    // The current user's own row is labelled "自己" (self); for everyone else the
                    // label follows isAttention.
                    if (activity.currentUserId.equals(ui.getUserId())) {
                        item.put(R.id.btn_attention, "自己");
                    } else if (ui.isAttention()) {
                        item.put(R.id.btn_attention, activity
                                .getResources().getString(
                                        R.string.weibo_cancel_attention_btn_str));
                    } else {
                        item.put(R.id.btn_attention, activity
                                .getResources().getString(
                                        R.string.weibo_add_attention_btn_str));
                    }

                    if (!"".equals(ui.getLastWbContent()) && ui.getLastWbContent() != null) {
                        item.put(R.id.tv_weibo_content, ui.getLastWbContent());
                    } else {
                        item.put(R.id.tv_weibo_content, "此用户暂未发布任何微博");
                    }
                }

                activity.fans.add(item);
            }

            // Without an adapter, the rows are kept in fans but nothing is redrawn.
            if (activity.listAdapter != null) {
                activity.listAdapter.setData(activity.fans, hasMore);
                activity.listAdapter.notifyDataSetChanged();
            }

        }
        activity.hideProgress();
    }
}
