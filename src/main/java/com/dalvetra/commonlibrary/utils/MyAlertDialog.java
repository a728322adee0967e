/*
 * Shows a non-cancelable alert built from the stored title and message, and forwards each button
 * press to the stored response.
 */
package com.dalvetra.commonlibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message dialog whose buttons answer the response: type 2 has OK and Cancel, any other type
 * only OK.
 */
public class MyAlertDialog {
    private final Activity mAct;
    private final String mTitle;
    private final String mMsg;
    private final IAlertDialogResponse mResponse;

    public MyAlertDialog(Activity act, String title, String msg, IAlertDialogResponse response) {
        mAct = act;
        mTitle = title;
        mMsg = msg;
        mResponse = response;
    }

    public void Show(int type) {
        // Because the dialog is not cancelable, back and outside taps do not dismiss it, so it
        // closes through its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(mAct)
                .setTitle(mTitle)
                .setMessage(mMsg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mResponse.OnOk());
        // Show(2) adds Cancel, which calls OnCancel. Show(0) or Show(1) leave only OK, so OnCancel
        // is never called for them.
        if (type == 2) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> mResponse.OnCancel());
        }
        builder.show();
    }
}
