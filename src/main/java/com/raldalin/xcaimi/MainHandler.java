package com.raldalin.xcaimi;

import android.os.Handler;
import android.os.Message;

/**
 * Routes startup message ids to steps in AbsMainActivity. Ids 7 and 14 both open the stock screen,
 * and unlisted ids only reach super.handleMessage.
 */
class MainHandler extends Handler {
    final AbsMainActivity activity;

    MainHandler(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AbsMainActivity.DEF_NETWORK_HANDLER_MSG_ID:
                // networkDialog2 is built in onCreate before this message can be sent.
                activity.networkDialog2.show();
                break;
            case 7:
                activity.openStockAndFinish();
                break;
            case 12:
                activity.createConfirmDialog();
                break;
            case 10:
                activity.createMessageDialog();
                break;
            case 13:
                activity.getNetworkState();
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
                activity.request200();
                break;
        }
        super.handleMessage(msg);
    }
}
