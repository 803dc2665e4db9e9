/*
 * Handler for the password text view in EditActivity; does the same as PwdRowClickListener,
 * opening ModifyPWDActivity with that text.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.view.View;

class PwdTextClickListener implements View.OnClickListener
{
    final EditActivity activity;

    PwdTextClickListener(EditActivity activity)
    {
        this.activity = activity;
    }

   
    public void onClick(View v)
    {
        EditActivity.accessOpenModifyPwd(this.activity, activity.tvPwd.getText().toString());

    }

}
