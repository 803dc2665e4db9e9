/*
 * Rebuilds the fans list from a full load once loadFansTask has a result. The old row maps in fans
 * are cleared, the response is kept as fansResponse, and each user becomes a row map keyed by view
 * ids. The adapter is created on first use or otherwise given the new data, along with the
 * response's hasMore flag. A missing result shows a not-found toast. An empty page with code 0
 * shows the same toast and also empties the adapter. An empty page with any other code only leaves
 * fans cleared. Progress is hidden in every case.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

// 我的粉丝列表加载完成后更新界面
class FansListUpdater implements Runnable {

    final MyFansActivity activity;

    FansListUpdater(MyFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadFansTask.getResult() != null) {
            // A full load starts fans over, unlike the scroll-in page updater, which only appends
            // to it.
            if (activity.fans == null) {
                activity.fans = new ArrayList<>();
            } else {
                activity.fans.clear();
            }

            // Stored as fansResponse, whose list the follow updaters index with togglingPosition.
            activity.fansResponse = activity.loadFansTask.getModel();
            // The list may be null, and the check below treats a null list like an empty page.
            ArrayList<UserInfo> fansList = activity.getListFromResponse(activity.fansResponse);

            if (fansList != null && fansList.size() > 0) {

                int size = fansList.size();

                for (int i = 0; i < size; i++) {
                    UserInfo ui = fansList.get(i);
                    HashMap item = new HashMap();

                    // A null user still adds a row, as an empty map.
                    if (ui != null) {
                        item.put("userId", ui.getUserId());
                        item.put(R.id.iv_portrait, ui.getPortraitUrl());
                        item.put(R.id.tv_nickname, StringUtil.ellipsize(ui
                                .getNickname(), 10));
                        item.put(R.id.iv_vip, ui.isVip());
                        // The current user's own row reads "自己" (self) instead of a follow label;
                        // for everyone else the label follows isAttention.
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

                        // An empty or null last post falls back to a placeholder saying nothing
                        // has been posted yet.
                        if (!"".equals(ui.getLastWbContent()) && ui.getLastWbContent() != null) {
                            item.put(R.id.tv_weibo_content, ui.getLastWbContent());
                        } else {
                            item.put(R.id.tv_weibo_content, "此用户暂未发布任何微博");
                        }
                    }

                    activity.fans.add(item);
                }
                boolean hasMore = activity.fansResponse.hasMore();

                // activity.fansList here is the list view, not the local fansList. The first
                // successful load creates the adapter and binds it to that view; later loads hand
                // the same fans list back to the adapter.
                if (activity.listAdapter == null) {
                    activity.listAdapter = new WeiboListAdapter(activity, activity.fansList,
                            activity.fans, R.layout.t_fans_list_item, hasMore);
                    activity.fansList.setAdapter(activity.listAdapter);
                } else {
                    activity.listAdapter.setData(activity.fans, hasMore);
                    activity.listAdapter.notifyDataSetChanged();
                }

            } else if (activity.fansResponse.getCode() == 0) {
                if (activity.listAdapter != null) {
                    activity.listAdapter.clear();
                    activity.listAdapter.appendData(null, false);
                    activity.listAdapter.notifyDataSetChanged();
                }

                activity.showLongToast("很抱歉，没有找到相关的信息");
            }
        } else {
            activity.showLongToast("很抱歉，没有找到相关的信息");
        }

        activity.hideProgress();
    }
}
