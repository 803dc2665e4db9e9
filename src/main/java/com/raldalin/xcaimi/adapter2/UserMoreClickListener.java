/*
 * Reports a tap on UserMoreAdapter's more icon. It puts the row position under "position" and
 * sends message 903 through the adapter's context, which must be an AbstractActivity.
 */
package com.raldalin.xcaimi.adapter2;

import android.os.Bundle;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

class UserMoreClickListener implements View.OnClickListener {
    final UserMoreAdapter adapter;
    private final int position;

    UserMoreClickListener(UserMoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", this.position);
        ((AbstractActivity) this.adapter.context).sendMessageWithData(903, bundle);
    }
}
