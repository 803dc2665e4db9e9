/*
 * Opens the weibo behind a tapped list row: the row's map is fetched from the activity's adapter
 * by position, and its "weiboId" entry is passed to openWeibo.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

// 列表项点击事件处理函数
class AtMeItemClickListener implements AdapterView.OnItemClickListener {
    final AtMeActivity activity;

    AtMeItemClickListener(AtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Map item = activity.adapter.getMap(position);

        // A null map or one with no weiboId key is skipped, so the tap does nothing.
        if (item != null && item.containsKey("weiboId")) {
            // The value must be stored as a Long for this cast and unboxing to work.
            long weiboId = (Long) item.get("weiboId");
            activity.openWeibo(weiboId);

        }
    }
}
