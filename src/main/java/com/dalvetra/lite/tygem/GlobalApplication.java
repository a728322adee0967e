/*
 * Process-wide setup: after the base application's onCreate, the Kakao wrapper and the tracker are
 * initialised with this Application.
 */
package com.dalvetra.lite.tygem;

import com.dalvetra.commonlibrary.BaseGlobalApplication;
import com.dalvetra.libkakao.CSNSKakao;
import com.dalvetra.librarytracker.CTracker;

public class GlobalApplication extends BaseGlobalApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        CSNSKakao.shared().initApplication(this);
        CTracker.shared().Init(this);
    }
}
