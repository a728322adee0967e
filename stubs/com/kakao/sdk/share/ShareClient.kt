// Stand-in for the Kakao SDK's share clients (sharing services are not rebuilt here): the template
// travels as JSON in a KakaoTalk intent or a web sharer address; nothing is sent.
package com.kakao.sdk.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.template.model.FeedTemplate

class SharingResult(val intent: Intent, val warningMsg: Map<String, String>, val argumentMsg: Map<String, String>)

class ShareClient {
    fun isKakaoTalkSharingAvailable(context: Context): Boolean = KakaoSdk.isKakaoTalkInstalled(context)

    fun shareDefault(context: Context, defaultTemplate: FeedTemplate, callback: (SharingResult?, Throwable?) -> Unit) {
        val uri = Uri.parse("kakaolink://send").buildUpon()
            .appendQueryParameter("appkey", KakaoSdk.appKey)
            .appendQueryParameter("template_json", Gson().toJson(defaultTemplate))
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage("com.kakao.talk").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Here the callback always gets empty warning and argument maps and never an error, unlike
        // the Kakao SDK, which fills them from the server's template check and can fail.
        callback(SharingResult(intent, emptyMap(), emptyMap()), null)
    }

    companion object {
        @JvmStatic
        val instance: ShareClient by lazy { ShareClient() }
    }
}

class WebSharerClient {
    fun makeDefaultUrl(defaultTemplate: FeedTemplate): Uri =
        Uri.parse("https://sharer.kakao.com/picker/link").buildUpon()
            .appendQueryParameter("app_key", KakaoSdk.appKey)
            .appendQueryParameter("template_json", Gson().toJson(defaultTemplate))
            .build()

    companion object {
        @JvmStatic
        val instance: WebSharerClient by lazy { WebSharerClient() }
    }
}
