/*
 * Nickname row handler in EditActivity; opens ModifyActivity with type 1, input type 1 and the
 * nickname currently shown.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.view.View;

class NickClickListener implements View.OnClickListener
{
   final EditActivity activity;

    
   NickClickListener(EditActivity activity)
    {
        this.activity = activity;
    }

    
    public void onClick(View v)
    {
        EditActivity.accessOpenModify(this.activity, 1, 1, activity.tvNick.getText().toString());

    }

}
