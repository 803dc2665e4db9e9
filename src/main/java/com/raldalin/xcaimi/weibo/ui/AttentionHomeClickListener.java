/*
 * Builds an intent for MyHomeActivity and passes it to the activity's startActivityIfLoggedIn
 * instead of starting it directly.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;

class AttentionHomeClickListener implements View.OnClickListener {
    final MyAttentionActivity activity;

    AttentionHomeClickListener(MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyHomeActivity.class);
        activity.startActivityIfLoggedIn(intent);
    }
}
