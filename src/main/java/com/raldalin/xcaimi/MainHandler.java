/*
 * Turns message codes into calls on the activity. The two negative ids show the network dialog and
 * handle the date-time reply, and 1 and 15 process the replies of other tasks. 12 and 13 show the
 * forced and optional upgrade dialogs, 7 and 14 both open the stock screen and finish, and 10
 * starts the loading animation. Codes without a case reach only the base Handler.
 */
package com.raldalin.xcaimi;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final AbsMainActivity activity;

    MainHandler(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AbsMainActivity.DEF_NETWORK_HANDLER_MSG_ID:
                // networkDialog is built in onCreate before this message can be sent.
                activity.networkDialog.show();
                break;
            case 7:
                activity.openStockAndFinish();
                break;
            case 12:
                activity.showForcedUpgradeDialog();
                break;
            case 10:
                activity.startLoadingAnimation();
                break;
            case 13:
                activity.showOptionalUpgradeDialog();
                break;
            case 14:
                activity.openStockAndFinish();
                break;
            case 1:
                activity.checkVersionResponse();
                break;
            case 15:
                activity.processProfileResponse();
                break;
            case AbsMainActivity.DEF_DATETIME_HANDLER_MSG_ID:
                activity.handleDateTimeResponse();
                break;
        }
        super.handleMessage(msg);
    }
}
