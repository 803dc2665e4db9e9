/*
 * Routes taps on the More list to other screens. It first marks the tapped row as selected and
 * redraws the adapter, then picks a target by position. Rows 0 and 2 need a logged-in user and
 * open the login screen otherwise. Row 1 opens search, row 3 opens AboutActivity and row 4 shows
 * the exit dialog. Every screen is started through startActivityFlagged.
 */
package com.raldalin.xcaimi.more2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.ui.MyWeiboActivity;
import com.raldalin.xcaimi.weibo.ui.WriteMicroBlogActivity;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;
import com.raldalin.xcaimi.weibo.ui.search.SearchActivity;

/**
 * Handles a tap on a MoreActivity row by position. Positions follow the order rows are added in
 * MoreActivity.buildMenuItems.
 */
class MoreItemClickListener implements AdapterView.OnItemClickListener {
    final MoreActivity activity;

    MoreItemClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The selection is set before navigating so the highlighted row is already drawn when the
        // user comes back.
        activity.adapter.setSelectedIndex(position);
        activity.adapter.notifyDataSetChanged();
        switch (position) {
            case 0://微博
                if (activity.isLoggedIn()) {
                    Intent weiboIntent = new Intent(activity, MyWeiboActivity.class);
                    // The weibo screen receives the current user's id under the "userId" key.
                    weiboIntent.putExtra("userId", activity.getUserId());
                    activity.startActivityFlagged(weiboIntent);
                } else {
                    Intent loginIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivityFlagged(loginIntent);
                }
                break;
            case 1://搜索
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                Bundle bundle = new Bundle();
                // Search gets domain 999 as a short inside a Bundle, the same value MoreActivity
                // passes to onCreateActivity.
                bundle.putShort("domain", (short) 999);
                searchIntent.putExtras(bundle);
                activity.startActivityFlagged(searchIntent);
                break;
            case 2:// 建议
                if (activity.isLoggedIn()) {
                    // The advise row opens the write screen with no extras.
                    Intent writeIntent = new Intent(activity, WriteMicroBlogActivity.class);
                    activity.startActivityFlagged(writeIntent);
                } else {
                    Intent loginIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivityFlagged(loginIntent);
                }
                break;
            case 3://关于
                Intent aboutIntent = new Intent(activity, AboutActivity.class);
                activity.startActivityFlagged(aboutIntent);
                break;
            case 4://退出
                activity.showExitDialog();
                break;
            // Positions above 4 have no row and are ignored.
            default:
                break;
        }
    }
}
