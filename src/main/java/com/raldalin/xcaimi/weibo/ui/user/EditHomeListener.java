/*
 * Click handler for EditActivity's left title button; calls goHome, which starts the home screen
 * only if logged in.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.view.View;

class EditHomeListener implements View.OnClickListener
{
    final EditActivity activity;

    EditHomeListener(EditActivity activity)
    {
        this.activity = activity;
    }

    
    public void onClick(View v)
    {
      this.activity.goHome();

    }

}
