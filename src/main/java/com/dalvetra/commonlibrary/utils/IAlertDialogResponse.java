/*
 * Callback for MyAlertDialog's buttons: OnOk for OK, OnCancel for Cancel.
 */
package com.dalvetra.commonlibrary.utils;

public interface IAlertDialogResponse {
    void OnOk();

    void OnCancel();
}
