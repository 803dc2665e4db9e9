/*
 * Applies the outcome of a follow request on the followed-users screen after the activity's
 * followLoader finishes. Code 0 shows a success toast, and any other code shows a dialog saying
 * the user is already followed. In both cases the row at pendingPosition is switched to followed,
 * in the model and in the adapter's row map, and pendingPosition is then reset to -1.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.HashMap;

class AttentionAddResultUpdater implements Runnable {
    final MyAttentionActivity activity;

    AttentionAddResultUpdater(MyAttentionActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        if (activity.followLoader.getResult() != null) {
            if (activity.followLoader.getModel().getCode() == 0) {
                activity.showShortToast("加关注成功!");
            } else {
                activity.showMessageDialog("您已关注过此用户", "确  定",
                        new AttentionAddDialogListener(this));
            }

            // The row is marked followed whatever the result code. pendingPosition indexes both
            // followingResponse's list and userAdapter's data.
            if (activity.pendingPosition != -1) {
                ((UserInfo) activity.followingResponse.getList().get(activity.pendingPosition)).setAttention(true);
                ((HashMap) activity.userAdapter.getData().get(activity.pendingPosition))
                        .put(R.id.btn_attention,
                                activity
                                        .getResources()
                                        .getString(
                                                R.string.weibo_cancel_attention_btn_str));
                activity.userAdapter.notifyDataSetChanged();
            }

            activity.pendingPosition = -1;
        }
        // This runs even when getResult() is null, so a failed request still hides progress but
        // leaves pendingPosition unchanged.
        activity.hideProgress();
    }
}
