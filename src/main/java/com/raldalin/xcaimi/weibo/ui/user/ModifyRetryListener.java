/*
 * Retry dialog button handler for ModifyActivity; calls submitModify, which resends whatever is
 * now in the input field.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.content.DialogInterface;

class ModifyRetryListener implements DialogInterface.OnClickListener
{
    final ModifyActivity activity;

    ModifyRetryListener(ModifyActivity activity)
    {
        this.activity = activity;
    }

    
    public void onClick(DialogInterface dialog, int which)
    {

        activity.submitModify();

    }

}
