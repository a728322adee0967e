/*
 * Keeps one process-wide instance that stores the current Activity and a BaseMainActivity set by
 * callers. It also holds at most one progress dialog, which is shown on that Activity.
 */
package com.dalvetra.commonlibrary;

import android.app.Activity;
import android.app.ProgressDialog;

public class AppManager {
    private static final AppManager instance = new AppManager();

    private Activity mActivity;
    private BaseMainActivity mBaseMainActivity;
    private ProgressDialog mAsyncDialog = null;

    private AppManager(){

    }

    public Activity GetActivity(){
        return mActivity;
    }

    public BaseMainActivity GetBaseMainActivity(){
        return mBaseMainActivity;
    }

    public void SetActivity(Activity act) {
        mActivity = act;
    }
    public void SetBaseMainActivity(BaseMainActivity act){
        mBaseMainActivity=act;
    }

    public static AppManager shared() {
        return instance;
    }

    public void ShowProgressDialog(String msg) {
        // Dismisses any dialog already showing first, so only one dialog exists at a time.
        CloseProgressDialog();

        // SetActivity must already have been called with a live activity, because the dialog
        // attaches to it.
        mAsyncDialog = new ProgressDialog(GetActivity());
        mAsyncDialog.setTitle("");
        mAsyncDialog.setMessage(msg);
        mAsyncDialog.setCancelable(true);
        mAsyncDialog.setIndeterminate(true);
        mAsyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        mAsyncDialog.show();
    }

    public void CloseProgressDialog() {
        if (mAsyncDialog != null && mAsyncDialog.isShowing()) {
            mAsyncDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next call starts fresh.
        mAsyncDialog = null;
    }
}
