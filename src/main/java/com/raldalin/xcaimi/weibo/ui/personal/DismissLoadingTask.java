/*
 * Runnable that hides the progress indicator of the recipient search screen when run.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

class DismissLoadingTask implements Runnable {

    final FindRecipientActivity activity;

    DismissLoadingTask(FindRecipientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
    }
}
