/*
 * Back title button handler for ModifyPWDActivity; calls navigateTo with 114 without submitting
 * the password fields.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.view.View;

class PwdBackListener implements View.OnClickListener
{
    final ModifyPWDActivity activity;
    
    PwdBackListener(ModifyPWDActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {

        // 点击返回
        this.activity.navigateTo((short) 114);

    }

}
