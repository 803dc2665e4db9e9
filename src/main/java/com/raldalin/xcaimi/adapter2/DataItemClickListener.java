/*
 * Reports a tap on a row image to the hosting activity. It packs the row position under the
 * "position" key and sends message 302 through the adapter's context, which must be an
 * AbstractActivity.
 */
package com.raldalin.xcaimi.adapter2;

import android.os.Bundle;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

class DataItemClickListener implements View.OnClickListener {
    final DataListAdapter adapter;
    private final int position;

    DataItemClickListener(DataListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", this.position);
        ((AbstractActivity) this.adapter.context).sendMessageWithData(302, bundle);
    }
}
