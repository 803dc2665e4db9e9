/*
 * Message handler returned by ModifyPWDActivity.createHandler. A message whose what is 16777215
 * opens the retry dialog, and every message then goes on to Handler.handleMessage.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.os.Handler;
import android.os.Message;

class PwdHandler extends Handler
{
    final ModifyPWDActivity activity;
    
    PwdHandler(ModifyPWDActivity activity)
    {
        super();
        this.activity = activity;
    }

    
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 16777215:
                this.activity.promptRetry();
                break;
        }
        super.handleMessage(msg);
    }

}
