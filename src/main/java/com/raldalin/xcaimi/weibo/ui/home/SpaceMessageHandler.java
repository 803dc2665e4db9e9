package com.raldalin.xcaimi.weibo.ui.home;

import android.os.Handler;
import android.os.Message;

class SpaceMessageHandler extends Handler
{

    final TaSpaceActivity activity;

    SpaceMessageHandler(TaSpaceActivity taspaceactivity)
    {
        activity = taspaceactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 16777215: 
            if(!activity.retryDialogShown)
            {
                activity.retryDialogShown = true;
                activity.showReloadDialog();
            }
            break;
        }
        super.handleMessage(message);
    }
}
