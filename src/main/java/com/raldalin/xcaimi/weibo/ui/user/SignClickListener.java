/*
 * Signature row handler in EditActivity; opens ModifyActivity with type 2, input type 1 and the
 * signature currently shown.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.view.View;

class SignClickListener implements View.OnClickListener
{

    final EditActivity activity;
    
    SignClickListener(EditActivity activity)
    {
        this.activity = activity;
    }

    
    public void onClick(View v)
    {
        EditActivity.accessOpenModify(this.activity, 2, 1, activity.tvSign.getText()
                .toString());

    }

}
