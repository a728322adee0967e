// Stand-in for the Kakao SDK's user client (sign-in services are not rebuilt here): no login
// screen and no network. A login completes at once with a token made from the app key, the way it
// was made (KakaoTalk or account) and the app; logout always succeeds.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk

class UserApiClient {
    fun isKakaoTalkLoginAvailable(context: Context): Boolean = KakaoSdk.isKakaoTalkInstalled(context)

    fun loginWithKakaoTalk(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        callback(OAuthToken("kakaotalk-${KakaoSdk.appKey}-${context.packageName}"), null)
    }

    fun loginWithKakaoAccount(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        callback(OAuthToken("kakaoaccount-${KakaoSdk.appKey}-${context.packageName}"), null)
    }

    fun logout(callback: (error: Throwable?) -> Unit) {
        callback(null)
    }

    companion object {
        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
