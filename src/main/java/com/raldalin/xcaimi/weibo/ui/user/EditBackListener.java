/*
 * Click handler for EditActivity's right title button; calls navigateTo with 114, the same value
 * EditActivity passes to onCreateActivity.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.view.View;

class EditBackListener implements View.OnClickListener
{
    final EditActivity activity;

    EditBackListener(EditActivity activity)
    {
        this.activity = activity;
    }

    
    public void onClick(View v)
    {
        this.activity.navigateTo((short) 114);

    }

}
