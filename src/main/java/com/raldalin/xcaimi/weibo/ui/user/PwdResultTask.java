/*
 * Runs when the password request ends. A zero error number saves the login name, user id and
 * encoded new password through localStore, shows a toast and navigates with 114. Any other number
 * shows the server's error text or a default message.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.widget.Toast;

import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.util.StringUtil;

class PwdResultTask implements Runnable
{
    final ModifyPWDActivity activity;
        
    PwdResultTask(ModifyPWDActivity activity)
    {
        this.activity = activity;
    }

    
    public void run()
    {
        // With no model, nothing is saved or shown and only the progress is hidden.
        if (activity.pwdRequest.getModel() != null)
        {
            JsonResponse model = activity.pwdRequest.getModel();

            if (model.getErrorNo() == 0)
            {
                activity.localStore.saveUser(activity.user.getUserLoginName(), activity.user.getUserId(), StringUtil.encodeString(activity.newPwdInput.getText().toString()));
                Toast.makeText(activity, "修改密码成功！", Toast.LENGTH_LONG)
                        .show();
                activity.navigateTo((short) 114);
            }
            else
            {

                String error = model.getErrorInfo();
                if (error == null || error.equals(""))
                {
                    error = "修改失败！";
                }

                activity.showAlert(error);

            }
        }

        activity.hideProgress();
    }

}
