/*
 * Applies an unfollow result on the fans screen after unfollowTask completes. Code 0 shows a
 * success toast, and any other code shows a dialog saying the user was not followed. Either way
 * the row at togglingPosition is set to not followed in fansResponse's list and gets the
 * add-attention button text in listAdapter's row map, and then the adapter is refreshed.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.HashMap;

class FansAttentionCancelUpdater implements Runnable {
    final MyFansActivity activity;

    FansAttentionCancelUpdater(MyFansActivity activity) {
        this.activity = activity;

    }

    /**
     * Applies an unfollow result. A null result leaves togglingPosition as it was.
     */
    @Override
    public void run() {
        if (activity.unfollowTask.getResult() != null) {
            if (activity.unfollowTask.getModel().getCode() == 0) {
                activity.showShortToast("取消关注成功!");
            } else {
                activity.showMessageDialog("您还没关注过此用户", "确  定",
                        new FansAttentionCancelDialogListener(this));
            }
            if (activity.togglingPosition != -1) {
                ((UserInfo) activity.fansResponse.getList().get(
                        activity.togglingPosition)).setAttention(false);
                ((HashMap) activity.listAdapter.getData().get(activity.togglingPosition))
                        .put(R.id.btn_attention,
                                activity.getResources().getString(
                                        R.string.weibo_add_attention_btn_str));
                activity.listAdapter.notifyDataSetChanged();
            }

            // The reset to -1 means a later result with no pending row leaves the list alone.
            activity.togglingPosition = -1;
        }
        activity.hideProgress();
    }
}
