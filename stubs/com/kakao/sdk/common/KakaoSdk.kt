// Stand-in for the Kakao SDK's entry point (sign-in services are not rebuilt here): it keeps the
// app key that the other stand-ins use.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    var appKey: String = ""
        private set

    @JvmStatic
    fun init(context: Context, appKey: String) {
        this.appKey = appKey
    }

    /** Whether KakaoTalk is installed on the device. */
    internal fun isKakaoTalkInstalled(context: Context): Boolean =
        try {
            context.packageManager.getPackageInfo("com.kakao.talk", 0)
            true
        } catch (e: Exception) {
            false
        }
}
