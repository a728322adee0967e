/*
 * Fetches the device's Firebase Cloud Messaging registration token asynchronously and writes it to
 * the debug log through one shared instance. Init must run before InstanceToken, because the
 * completion callback reads the stored activity to format the log message. If that activity has
 * been collected by the time the token arrives, the token is dropped without logging.
 */
package com.dalvetra.libfirebase;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalvetra.commonlibrary.utils.CUtils;

import java.lang.ref.WeakReference;

public class CFirebase
{
    private static final CFirebase instance = new CFirebase();

    private CFirebase() { }

    /**
     * Held weakly so a pending token request does not keep the activity alive; it stays null until
     * Init is called.
     */
    private WeakReference<Activity> mAct = null;

    public void Init(Activity activity)
    {
        mAct = new WeakReference<Activity>(activity);
    }

    public void InstanceToken()
    {
        // Firebase로부터 기기의 registration token을 가져오기 위해 다음을 사용
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed fetch is only logged as a warning; there is no retry and no
                        // caller is notified.
                        if (!task.isSuccessful()) {
                            CUtils.LOGW("Fetching FCM registration token failed" + task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log, unless the activity is gone by now
                        Activity act = mAct.get();
                        if (act == null) return;
                        String msg = act.getString(com.dalvetra.commonlibrary.R.string.msg_token_fmt, token);
                        CUtils.LOGD(msg);
                    }
                });
    }

    public static CFirebase shared() { return instance; }
}
