/*
 * Stores the running Application in a static field when it is created and exposes it through
 * getGlobalApplicationContext. It also writes the package name into Constants.
 */
package com.dalvetra.commonlibrary;

import android.app.Application;

import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.utils.CUtils;

public class BaseGlobalApplication extends Application {
    private static final String TAG = "[WebTygem] " + BaseGlobalApplication.class.getSimpleName();
    private static BaseGlobalApplication instance;
    public static BaseGlobalApplication getGlobalApplicationContext() {
        // Throws until onCreate has run, and throws again after onTerminate clears the field.
        if(instance == null)
            throw new IllegalStateException("This Application does not inherit com.kakao.GlobalApplication");
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        CUtils.LOGD(TAG, "onCreate()");
        // Application.onCreate runs before any activity is created, so the package name is set
        // before activities read it.
        Constants.PACKAGE_NAME = this.getApplicationContext().getPackageName();
    }

    @Override
    public void onTerminate() {
        CUtils.LOGD(TAG, "onTerminate()");
        super.onTerminate();
        instance = null;
    }
}
