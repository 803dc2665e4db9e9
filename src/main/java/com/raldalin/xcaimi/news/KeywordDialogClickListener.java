/*
 * Handles the keyword dialog's button. An empty keyword keeps the dialog open by setting its
 * "mShowing" field through reflection and shows a prompt. A non-empty keyword starts searchStock
 * on a new thread behind a progress message.
 */
package com.raldalin.xcaimi.news;

import android.content.DialogInterface;

import com.raldalin.xcaimi.R;

import java.lang.reflect.Field;

class KeywordDialogClickListener implements DialogInterface.OnClickListener {
    final F10Activity activity;

    KeywordDialogClickListener(F10Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.searchCode = activity.stockCodeInput.getText().toString();
        // The field is looked up before the check because the empty branch both changes it and
        // hands it to the prompt's listener.
        Field showingField = activity.getDialogField(dialog, "mShowing");
        if ((activity.searchCode == null) || ("".equals(activity.searchCode))) {
            // 关键字为空时阻止对话框关闭，并提示输入
            try {
                showingField.set(dialog, Boolean.valueOf(false));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The prompt's confirm listener gets the same field and dialog so it can set the flag
            // back to true.
            activity.showMessageDialog(activity.getString(R.string.keyword_please), "确  定", new DialogConfirmClickListener(this, showingField, dialog));
        } else {
            // A valid keyword is kept in activity.searchCode and the input is cleared for the next
            // search, which runs off the UI thread.
            activity.stockCodeInput.setText(null);
            activity.showProgress("正在搜索...");
            new Thread(new Runnable() {
                public void run() {
                    activity.searchStock();
                }
            }).start();
        }
    }
}
