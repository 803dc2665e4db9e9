/*
 * Finishes the AboutActivity it was built with on any click; it serves as the about screen's back
 * button.
 */
package com.raldalin.xcaimi.more2;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();

    }

}
