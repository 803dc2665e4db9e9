/*
 * Runs when the modify request ends. If the response reports success with a non-empty list, it
 * copies the typed text into the user field chosen by type, shows a toast and calls navigateTo
 * with 114. Otherwise it shows the server's error text or a default message.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.widget.Toast;

import com.raldalin.xcaimi.data.JsonResponse;

import java.util.ArrayList;

class ModifyResultTask implements Runnable
{
  final ModifyActivity activity;

  ModifyResultTask(ModifyActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    // A null model skips both branches, so only the progress is hidden.
    if (this.activity.modifyRequest.getModel() != null)
    {
      JsonResponse model = this.activity.modifyRequest.getModel();
      String tip = null;
      ArrayList dataModel = model.getList();
      // A zero error number still counts as failure when the list is null or empty.
      if ((model.getErrorNo() != 0) || (model.getList() == null) || (model.getList().size() <= 0))
      {
        String error = model.getErrorInfo();
        if ((error == null) || (error.equals("")))
        {
          error = "修改失败！";
        }
        this.activity.showAlert(error);
      }
      else
      {
        if (dataModel.size() > 0)
        {
          switch (this.activity.type)
          {
            case 1: 
              this.activity.user.setNickname(this.activity.etInput.getText().toString());

              tip = "修改昵称成功！";
              break;
            case 2: 
              this.activity.user.setDescription(this.activity.etInput.getText().toString());
              tip = "修改签名档成功！";
              break;
            case 3: 
              this.activity.user.setEmail(this.activity.etInput.getText().toString());
              tip = "修改邮箱成功！";
              break;
            case 4: 
            this.activity.user.setMobile(this.activity.etInput.getText().toString());
            tip = "修改手机成功！";
            break;
          }

        }

        // A type outside 1 to 4 leaves tip null, so no toast appears, but the screen still
        // navigates away.
        if (tip != null)
        {
          Toast.makeText(this.activity, tip, Toast.LENGTH_LONG).show();
        }
        this.activity.navigateTo((short) 114);
      }
    }

    // Reached on every path, so the loading shown by submitModify is cleared.
    this.activity.hideProgress();
  }
}
