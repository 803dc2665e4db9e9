/*
 * Confirms the message shown for an empty keyword: it sets the keyword dialog's reflected flag
 * back to true, then dismisses the message dialog.
 */
package com.raldalin.xcaimi.news;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    final KeywordDialogClickListener keywordListener;
    private final Field field;
    private final DialogInterface dialog;

    DialogConfirmClickListener(KeywordDialogClickListener keywordListener,
			Field field, DialogInterface dialog) {
		this.keywordListener = keywordListener;
        this.field = field;
        this.dialog = dialog;
    }

    /**
     * If reflection fails, the error is only printed and the message dialog is still dismissed.
     */
    public void onClick(DialogInterface alertDialog, int which) {
        try {
            // The field and dialog are the ones KeywordDialogClickListener set to false, so this
            // undoes that change.
            field.set(dialog, Boolean.valueOf(true));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        alertDialog.dismiss();
    }
}
