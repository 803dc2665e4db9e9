/*
 * Password row handler in EditActivity; opens ModifyPWDActivity, passing the text of the password
 * row's text view.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.view.View;

class PwdRowClickListener implements View.OnClickListener
{
    final EditActivity activity;

    PwdRowClickListener(EditActivity activity)
    {
        this.activity = activity;
    }

   
    public void onClick(View v)
    {
        EditActivity.accessOpenModifyPwd(this.activity, activity.tvPwd.getText().toString());

    }

}
