/*
 * Makes sure Google Play services is present and current on the device, through one shared
 * instance bound to an activity by Init. CheckGooglePlayServices asks the library to resolve a
 * missing or outdated installation, which may show the platform's own prompt. It logs success, or
 * on failure logs the error and shows a toast asking for an upgrade. Init must run first, since
 * both the request and the failure listener use the stored activity.
 */
package com.dalvetra.libgoogle;

import android.app.Activity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dalvetra.commonlibrary.utils.CUtils;

import java.lang.ref.WeakReference;

public class CGoogle
{
    private static final String TAG = "[WebSample] " + CGoogle.class.getSimpleName();

    private WeakReference<Activity> mAct;

    private static final CGoogle instance = new CGoogle();

    private CGoogle( ) { }

    public void Init(Activity activity)
    {
        mAct = new WeakReference<Activity>(activity);
    }

    public void CheckGooglePlayServices()
    {
        // Check the result is SUCCESS
        GoogleApiAvailability.getInstance()
                .makeGooglePlayServicesAvailable(mAct.get())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        CUtils.LOGD(TAG, "makeGooglePlayServicesAvailable().onSuccess()");
                    }
                })
                .addOnFailureListener(mAct.get(), new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        CUtils.LOGE(TAG, "makeGooglePlayServicesAvailable().onFailure()");
                        e.printStackTrace();

                        CUtils.ShowToast("Google Play services upgrade required");
                    }
                });
    }

    public static CGoogle shared() { return instance; }
}
