/*
 * Retry dialog button handler for ModifyPWDActivity; calls submitPassword again with the passwords
 * now in the fields.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.content.DialogInterface;

class PwdRetryListener implements DialogInterface.OnClickListener
{
    final ModifyPWDActivity activity;
    
    PwdRetryListener(ModifyPWDActivity activity)
    {
        this.activity = activity;
    }

   
    public void onClick(DialogInterface dialog, int which)
    {
      this.activity.submitPassword();

    }

}
