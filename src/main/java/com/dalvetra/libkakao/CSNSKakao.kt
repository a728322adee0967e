/*
 * Wraps the Kakao SDK for login, logout and feed sharing behind one shared instance.
 * initApplication must run first, because it sets the lateinit context that signIn and share use.
 * init supplies the dispatcher that receives each successful login's access token, reported with
 * code 3 and true. Sign-in tries the KakaoTalk app when it is available and falls back to Kakao
 * account login. Sharing builds one feed template from the given links and sends it through
 * KakaoTalk, or through the web sharer in a browser when KakaoTalk sharing is unavailable.
 */
package com.dalvetra.libkakao

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.WebSharerClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.user.UserApiClient
import com.dalvetra.commonlibrary.AppManager
import com.dalvetra.commonlibrary.utils.CUtils
import com.dalvetra.commonlibrary.utils.ISnsResponse
import java.lang.ref.WeakReference

class CSNSKakao private constructor() {
    companion object {
        /**
         * Created eagerly when the companion object is initialised, so every shared() call returns
         * this same object.
         */
        private val instance: CSNSKakao = CSNSKakao()

        @JvmStatic
        fun shared(): CSNSKakao {
            return instance
        }
    }

    private lateinit var mContext: Context
    private var mAct: WeakReference<Activity>? = null
    /**
     * Stays null until init runs, and then successful logins are only logged.
     */
    private var mDispatcher: ISnsResponse? = null
    private var TAG: String = "KAKAO2"

    /**
     * Shared by both account-login paths. Failures are only logged and are never sent to the
     * dispatcher.
     */
    private val callback: (OAuthToken?, Throwable?) -> Unit = { token, error ->

        if (error != null) {
            CUtils.LOGE("$TAG " + "카카오계정으로 로그인 실패: " + error)
        } else if (token != null) {
            CUtils.LOGI("$TAG " + "카카오계정으로 로그인 성공: " + token.accessToken)
            mDispatcher?.OnSNSResponse(
                3,
                true,
                token.accessToken
            )
        }
    }


    /**
     * A later call replaces the earlier activity and dispatcher.
     */
    fun init(act: Activity, dispatcher: ISnsResponse?) {
        CUtils.LOGI("$TAG" + " Init")

        mAct = WeakReference(act)
        mDispatcher = dispatcher
    }

    /**
     *  카카오 SDK 초기화
     */
    fun initApplication(context: Context) {
        CUtils.LOGI("$TAG" + " InitApplication")

        mContext = context

        // The app key comes from the common library's string resources, not from this module's own
        // resources.
        val sKakaoKey: String = context.getString(com.dalvetra.commonlibrary.R.string.kakao_app_key)
        KakaoSdk.init(context, sKakaoKey)
    }

    fun signIn() {
        // If initApplication has not run yet, reading the lateinit mContext throws
        // UninitializedPropertyAccessException.
        if (UserApiClient.instance.isKakaoTalkLoginAvailable(mContext)) {
            loginWithKakakoTalk()
        } else {
            UserApiClient.instance.loginWithKakaoAccount(
                mContext,
                callback = callback
            )
        }
    }

    private fun loginWithKakakoTalk() {

        // The KakaoTalk login runs against the activity that AppManager returns, not against the
        // one stored by init.
        val act: Activity = AppManager.shared().GetActivity()

        // 카카오톡으로 로그인
        UserApiClient.instance.loginWithKakaoTalk(
            act
        ) { token, error ->
            if (error != null) {
                CUtils.LOGE("$TAG " + "카카오톡으로 로그인 실패: " + error)

                // 사용자가 카카오톡 설치 후 디바이스 권한 요청 화면에서 로그인을 취소한 경우,
                // 의도적인 로그인 취소로 보고 카카오계정으로 로그인 시도 없이 로그인 취소로 처리 (예: 뒤로 가기)
                if (error is ClientError && error.reason == ClientErrorCause.Cancelled) {
                    // A user cancel ends the flow here, with no account-login fallback and no
                    // dispatcher call.
                    return@loginWithKakaoTalk
                }
                // 그 외 오류는 카카오계정으로 로그인 시도
                UserApiClient.instance.loginWithKakaoAccount(
                    mContext,
                    callback = callback
                )
            } else if (token != null) {
                // On success the token goes straight to the dispatcher here, because this path
                // does not use the shared callback.
                CUtils.LOGI("$TAG " + "카카오톡으로 로그인 성공: " + token.accessToken + "\"")
                mDispatcher?.OnSNSResponse(
                    3,
                    true,
                    token.accessToken
                )
            }
        }
    }

    fun signOut() {
        // 로그아웃
        UserApiClient.instance.logout { error ->
            if (error != null) {
                // The SDK deletes the token even when logout fails, so both branches only log the
                // outcome.
                CUtils.LOGE("$TAG 로그아웃 실패. SDK에서 토큰 삭제됨: $error")
            } else {
                CUtils.LOGI("$TAG 로그아웃 성공. SDK에서 토큰 삭제됨")
            }
        }
    }

    fun share(title: String?, imgSrc: String?, desc: String?, pcLink: String?, mobileLink: String, subType: String?) {
        val defaultFeed: FeedTemplate = makeShareMessage(mobileLink, subType, pcLink, title, desc, imgSrc)

        // 카카오톡 공유 가능 여부 확인
        if (ShareClient.instance.isKakaoTalkSharingAvailable(mContext)) {
            // 카카오톡으로 카카오톡 공유 가능
            shareDefault(defaultFeed)
        } else {
            // 카카오톡 미설치: 웹 공유 사용
            shareWeb(defaultFeed)
        }
    }

    private fun makeShareMessage(
        mobileLink: String,
        subType: String?,
        pcLink: String?,
        title: String?,
        desc: String?,
        imgSrc: String?
    ): FeedTemplate {

        val aExtra: List<String> = mobileLink.split("\\?".toRegex())
        var extras = (if (aExtra.size == 2)
            aExtra[1]
        else
            "")

        val aParam: List<String>
        val extraMap: HashMap<String, String> = HashMap<String, String>()
        // An empty extras string splits into one empty item. That item has no '=', so the map
        // stays empty.
        aParam = extras.split("&".toRegex())

        // 쿼리 문자열의 key=value 쌍을 앱 실행 파라미터로 사용
        for (nIndex in aParam.indices) {
            var aTok: List<String> = aParam[nIndex].split("=".toRegex())
            // "k=v=w" keeps only "v", and a bare "flag" is skipped. If a key repeats, the last
            // value wins.
            if (aTok.size >= 2) {
                extraMap[aTok[0]] = aTok[1]
            }
        }

        val buttons: MutableList<Button> = ArrayList()

        // Only the value "2" gives the single app button. Null and every other value give both the
        // web button and the app button.
        if (subType != null && subType == "2") // 앱 보기 버튼만 생성
        {
            buttons.add(
                Button(
                    mContext.getString(R.string.kakao_share_view_app),
                    Link(androidExecutionParams = extraMap, iosExecutionParams = extraMap)
                )
            )
        }
        else // 그 외 공유하기
        {
            buttons.add(
                Button(
                    mContext.getString(R.string.kakao_share_view_web),
                    Link(pcLink, mobileLink)
                )
            )
            buttons.add(
                Button(
                    mContext.getString(R.string.kakao_share_view_app),
                    Link(androidExecutionParams = extraMap, iosExecutionParams = extraMap)
                )
            )
        }

        // A null title or imgSrc throws NullPointerException here, because of the !! operators.
        return FeedTemplate(
            content = Content(
                title = title!!,
                imageUrl = imgSrc!!,
                description = desc,
                link = Link(pcLink, mobileLink)
            ),
            buttons = buttons
        )
    }

    //카카오톡으로 카카오톡 공유 가능
    private fun shareDefault(defaultFeed: FeedTemplate) {
        ShareClient.instance.shareDefault(mContext, defaultFeed) { sharingResult, error ->
            if (error != null) {
                CUtils.LOGE("$TAG " + "카카오톡 공유 실패: " + error)
            } else if (sharingResult != null) {
                CUtils.LOGI("$TAG " + "카카오톡 공유 성공 " + sharingResult.intent)
                // Sharing through KakaoTalk works by starting the intent that the SDK returns.
                mContext.startActivity(sharingResult.intent)

                // 공유 결과의 경고/인자 메시지 로그 출력
                CUtils.LOGW("$TAG " + "Share Warning Msg: " + sharingResult.warningMsg)
                CUtils.LOGW("$TAG " + "Share Argument Msg: " + sharingResult.argumentMsg)
            }
        }
    }

    //카카오톡 미설치 시 웹 공유
    private fun shareWeb(defaultFeed: FeedTemplate) {
        val sharerUrl: Uri = WebSharerClient.instance.makeDefaultUrl(defaultFeed)

        // CustomTabs으로 웹 브라우저 열기
        // 지원 브라우저가 없을 때 예외처리
        try {
            // Opened there, the sharer needs no other browser below.
            KakaoCustomTabsClient.openWithDefault(mContext, sharerUrl)
            // Returning here skips the browser fallback below.
            return
        } catch (e: UnsupportedOperationException) {
            CUtils.LOGE("$TAG shareWeb 지원 브라우저가 없을 때 예외처리: $e")
        }

        // 디바이스에 설치된 인터넷 브라우저 열기
        // 디바이스에 기본 브라우저가 없는 경우, 예외처리
        try {
            // This runs only after Custom Tabs threw UnsupportedOperationException. If no browser
            // can handle the URL, the failure is only logged.
            KakaoCustomTabsClient.open(mContext, sharerUrl)
        } catch (e: ActivityNotFoundException) {
            CUtils.LOGE("$TAG shareWeb 디바이스에 설치된 인터넷 브라우저가 없을 때 예외처리: $e")
        }
    }
}
