/*
 * Submit title button handler for ModifyPWDActivity. It checks the three password fields in order
 * and submits only when all checks pass; the first failed check shows its alert and stops.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.view.View;

class PwdSubmitListener implements View.OnClickListener
{
    final ModifyPWDActivity activity;
    
    PwdSubmitListener(ModifyPWDActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (null == activity.oldPwdInput.getText().toString()
                || activity.oldPwdInput.getText().toString().length() == 0)
        {

            activity.showAlert("原密码不能为空！");

            return;
        }
        if (null == activity.newPwdInput.getText().toString()
                || activity.newPwdInput.getText().toString().length() == 0)
        {
            activity.showAlert("新密码不能为空！");

            return;
        }
        String newpwd = activity.newPwdInput.getText().toString();
        // matches needs the whole text to be 6 to 16 non-whitespace characters: "abc12" fails on
        // length, and "abc 1234" fails on the space.
        if (!newpwd.matches("[^\\s]{6,16}"))
        {
            activity.showAlert("新密码为：6-16位半角字符（字母、数字、符号），区分大小写");

            return;
        }
        if (null == activity.confirmPwdInput.getText().toString()
                || activity.confirmPwdInput.getText().toString().length() == 0)
        {
            activity.showAlert("重复新密码不能为空！");

            return;
        }
        // The comparison is exact, so letter case must match as well.
        if (!activity.confirmPwdInput.getText().toString().equals(
                activity.newPwdInput.getText().toString()))
        {
            activity.showAlert("重复新密码与新密码不一致！");

            return;
        }

        activity.submitPassword();

    }

}
