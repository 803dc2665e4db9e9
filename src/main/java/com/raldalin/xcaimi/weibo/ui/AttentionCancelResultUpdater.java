/*
 * Applies the outcome of an unfollow request on the followed-users screen, reading unfollowLoader.
 * Code 0 shows a success toast, and any other code shows a dialog saying the user was not
 * followed. Either way the row at pendingPosition is set back to not followed in
 * followingResponse's list, and its adapter row map gets the add-attention button text.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.HashMap;

class AttentionCancelResultUpdater implements Runnable {
    final MyAttentionActivity activity;

    AttentionCancelResultUpdater(MyAttentionActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {

        if (activity.unfollowLoader.getResult() != null) {
            if (activity.unfollowLoader.getModel().getCode() == 0) {
                activity.showShortToast("取消关注成功!");
            } else {
                activity.showMessageDialog("您还没关注过此用户", "确  定",
                        new AttentionCancelDialogListener(this));
            }

            // The row is marked not followed whatever the result code. The same index is used in
            // followingResponse's list and in userAdapter's data.
            if (activity.pendingPosition != -1) {

                ((UserInfo) activity.followingResponse.getList().get(activity.pendingPosition))
                        .setAttention(false);
                ((HashMap) activity.userAdapter.getData().get(activity.pendingPosition))
                        .put(R.id.btn_attention,
                                activity
                                        .getResources()
                                        .getString(
                                                R.string.weibo_add_attention_btn_str));
                activity.userAdapter.notifyDataSetChanged();

            }

            // The reset to -1 means a later result with no pending row skips the row update.
            activity.pendingPosition = -1;

        }

        // Progress is hidden even when no result arrived; pendingPosition is then left as it was.
        activity.hideProgress();
    }
}
