/*
 * Empties the search input when the dialog is cancelled, so the next search starts blank.
 */
package com.raldalin.xcaimi.news;

import android.content.DialogInterface;

class SearchCancelListener implements DialogInterface.OnCancelListener {
    final F10Activity activity;

    SearchCancelListener(F10Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.stockCodeInput.setText(null);
    }
}
