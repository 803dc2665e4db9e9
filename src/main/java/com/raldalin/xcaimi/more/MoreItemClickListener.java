/*
 * Click handler for a more-menu row's arrow icon: it reads the row's label text and compares it
 * with string resources to pick an action. Only the search label does anything, opening
 * SearchActivity through the adapter's context. The other known labels and any unmatched text are
 * ignored.
 */
package com.raldalin.xcaimi.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;
import com.raldalin.xcaimi.weibo.ui.search.SearchActivity;

// 更多菜单项单击事件
class MoreItemClickListener implements View.OnClickListener {

    final MoreMenuAdapter adapter;

    private final TextView label;

    MoreItemClickListener(MoreMenuAdapter adapter, TextView label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // The label is read at click time, so the action follows whatever text the row currently
        // shows.
        String moreLabel = label.getText().toString();
        if (moreLabel.equals(label.getResources().getString(R.string.more_account)) ||
                moreLabel.equals(label.getResources().getString(R.string.more_about)) ||
                moreLabel.equals(label.getResources().getString(R.string.more_advise)) ||
                moreLabel.equals(label.getResources().getString(R.string.more_quit))) {
            // 这些菜单项无操作
        } else if (moreLabel.equals(label.getResources().getString(R.string.more_search))) {
            //跳转到查询界面
            Intent intent = new Intent((AbstractActivity) adapter.context, SearchActivity.class);
            Bundle extras = new Bundle();
            //拼装查询数据
            extras.putShort("domain", (short) 999);
            intent.putExtras(extras);
            // 启动查询页面
            ((AbstractActivity) adapter.context).startActivityFlagged(intent);
        } else if (moreLabel.equals(label.getResources().getString(R.string.more_weibo))) {
            // 无操作
        }
    }
}
