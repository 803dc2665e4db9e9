/*
 * Click handler for ModifyActivity's right title button; calls navigateTo with 114 without
 * submitting anything typed.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.view.View;

class ModifyBackListener implements View.OnClickListener
{
    final ModifyActivity activity;

    ModifyBackListener(ModifyActivity activity)
    {
        this.activity = activity;
    }

    
    public void onClick(View v)
    {
        this.activity.navigateTo((short) 114);
        

    }

}
