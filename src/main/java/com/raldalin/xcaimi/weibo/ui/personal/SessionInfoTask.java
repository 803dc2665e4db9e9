/*
 * Handles the session-info response for the conversation screen. On success with a non-empty list,
 * it stores the first item as follow and sends code 10, which PersonalMsgHandler routes to
 * openWriteMsg. An error shows its text, and progress is hidden afterwards.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import com.raldalin.xcaimi.weibo.model.BooleanResult;

class SessionInfoTask implements Runnable {
    final EachMsgActivity activity;

    SessionInfoTask(EachMsgActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        activity.response = activity.sessionTask.getModel();
        if (activity.response != null) {
            if (activity.response.getErrorNo() == 0) {
                if (activity.response.getList() != null
                        && activity.response.getList().size() != 0) {
                    activity.follow = (BooleanResult) activity.response.getList()
                            .get(0);
                    activity.sendMessage(10);
                }
            } else {
                activity.showLongToast(activity.response.getErrorInfo());
            }
        }
        activity.hideProgress();
    }
}
