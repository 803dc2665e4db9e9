package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.HashMap;

class FansAttentionAddUpdater implements Runnable {
    final MyFansActivity activity;

    FansAttentionAddUpdater(MyFansActivity activity) {
        this.activity = activity;

    }

    /**
     * Applies a follow result. A null result leaves togglingPosition as it was and only hides
     * progress.
     */
    @Override
    public void run() {
        if (activity.followTask.getResult() != null) {
            if (activity.followTask.getModel().getCode() == 0) {
                activity.showShortToast("加关注成功!");
            } else {
                activity.showMessageDialog("您已关注过此用户", "确  定",
                        new FansAttentionAddDialogListener(this));
            }

            // The row is marked followed whatever the result code. togglingPosition indexes both
            // fansResponse's list and listAdapter's data.
            if (activity.togglingPosition != -1) {
                ((UserInfo) activity.fansResponse.getList().get(
                        activity.togglingPosition)).setAttention(true);
                ((HashMap) activity.listAdapter.getData().get(activity.togglingPosition))
                        .put(R.id.btn_attention,
                                activity
                                        .getResources()
                                        .getString(
                                                R.string.weibo_cancel_attention_btn_str));
                activity.listAdapter.notifyDataSetChanged();
            }

            // Reset to -1 so that a later result cannot update a stale row.
            activity.togglingPosition = -1;
        }
        activity.hideProgress();
    }
}
