package com.raldalin.xcaimi.news;

import android.view.View;

class F10ActionClickListener implements View.OnClickListener {
    final F10Activity activity;

    F10ActionClickListener(F10Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // domain is read at click time, not when the listener is created.
        activity.navigateTo(activity.domain);
    }
}
