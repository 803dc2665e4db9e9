/*
 * Opens a profile screen for a tapped row of the followed-users list. The user at that position in
 * followingResponse's list is recorded as viewedUserId. MySpaceActivity is started when that user
 * is the current user; otherwise TaSpaceActivity is started with the id as its "userId" extra.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

// 列表项点击事件处理函数
class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    final MyAttentionActivity activity;

    AttentionItemClickListener(MyAttentionActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes followingResponse's model list directly. viewedUserId is stored on the
     * activity before launching.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        UserInfo ui = (UserInfo) activity.followingResponse.getList().get(position);
        activity.viewedUserId = ui.getUserId();
        
        // equals is called on currentUserId, so it must be non-null; a null viewedUserId simply
        // counts as another user.
        if (activity.currentUserId.equals(activity.viewedUserId)) {
            Intent intent = new Intent(activity, MySpaceActivity.class);
            activity.startActivityFlagged(intent);
        } else {
            Intent intent = new Intent(activity, TaSpaceActivity.class);
            intent.putExtra("userId", activity.viewedUserId);
            activity.startActivityFlagged(intent);
        }
    }
}
