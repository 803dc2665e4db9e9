/*
 * Submit title button handler for ModifyActivity; passes the current input text and type to
 * validate, which submits only when the checks pass.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.view.View;

class ModifySubmitListener implements View.OnClickListener
{
    final ModifyActivity activity;

    ModifySubmitListener(ModifyActivity activity)
    {
        this.activity = activity;
    }

    
    public void onClick(View v)
    {
        ModifyActivity.accessValidate(this.activity, this.activity.etInput.getText().toString(),
                this.activity.type);

    }

}
