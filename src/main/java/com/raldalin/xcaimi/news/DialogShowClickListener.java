/*
 * Shows an AlertDialog passed in at construction; the same dialog instance is shown again on every
 * click.
 */
package com.raldalin.xcaimi.news;

import android.app.AlertDialog;
import android.view.View;

class DialogShowClickListener implements View.OnClickListener {
    final F10Activity activity;

    private final AlertDialog dialog;

    DialogShowClickListener(F10Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.show();
    }
}
