/*
 * Wraps Naver OAuth login behind one shared instance that reports results to an ISnsResponse with
 * SNS kind 4. Init stores the activity and dispatcher, creates the login handler and initialises
 * the SDK with the app's client credentials, so it must precede IsLogin, SignIn and SignOut.
 * SignIn opens the SDK's login activity; the SDK then calls the handler, which forwards to
 * OnLoginResultNaver to read the stored access token and notify the dispatcher. SignOut asks for
 * confirmation first, then deletes the local token and opens the Naver site in a browser so the
 * web session can be ended there.
 */
package com.dalvetra.libnaver;

import android.app.Activity;
import android.content.Context;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.IAlertDialogResponse;
import com.dalvetra.commonlibrary.utils.ISnsResponse;
import com.dalvetra.commonlibrary.utils.MyAlertDialog;

import java.lang.ref.WeakReference;

public class CSNSNaver
{
    // 네이버 개발자 등록 정보를 참고한다.
    private static final String NV_CLIENT_ID = "YOUR_NAVER_CLIENT_ID";		// Client ID
    private static final String NV_CLIENT_SECRET = "YOUR_NAVER_CLIENT_SECRET";			// Client Secret
    private static final String NV_CLIENT_NAME = "샘플앱";				// 애플리케이션 이름

    private ISnsResponse mDispatcher = null;
    private String mAccessToken = "";

    /**
     * Static because OAuthLogin.getInstance hands back one SDK-wide object; calling Init again
     * reinitialises it with the newest activity.
     */
    private static OAuthLogin 			mNaverLoginInstance;	// 네이버 로그인 인스턴스

    private static final CSNSNaver instance = new CSNSNaver();

    private WeakReference<Activity> mAct;
    private OAuthLoginHandler mOAuthLoginHandler;

    private CSNSNaver() { }

    public void Init(Activity activity, ISnsResponse dispatcher)
    {
        mAct = new WeakReference<Activity>(activity);
        mDispatcher = dispatcher;

        InitNaver();
    }

    private void InitNaver() {
        // 해당 액티비티로 리다이렉트한다는 의미로 핸들러를 설정한다.
        mOAuthLoginHandler = new MyOAuthLoginHandler(this);

        // SDK를 초기화 한다.
        mNaverLoginInstance = OAuthLogin.getInstance();
        // Developer logging is switched on unconditionally, not only for debug builds.
        mNaverLoginInstance.showDevelopersLog(true);
        mNaverLoginInstance.init(mAct.get(), NV_CLIENT_ID, NV_CLIENT_SECRET, NV_CLIENT_NAME);
    }

    public class MyOAuthLoginHandler extends OAuthLoginHandler
    {
        private final WeakReference<CSNSNaver> mRef;

        public MyOAuthLoginHandler(final CSNSNaver ref)
        {
            mRef = new WeakReference<>(ref);
        }

        @Override
        public void run(boolean success)
        {
            mRef.get().OnLoginResultNaver(success);
        }
    };

    public boolean IsLogin()
    {
        String token = mNaverLoginInstance.getAccessToken(mAct.get());
        // A stored token counts as signed in; no validity check is made here, and the SDK returns
        // null once logoutAndDeleteToken has run.
        boolean isSigned = (token != null);

        return isSigned;
    }

    public void SignIn()
    {
        mNaverLoginInstance.startOauthLoginActivity(mAct.get(), mOAuthLoginHandler);
    }

    public void SignOut()
    {
        IAlertDialogResponse response = new IAlertDialogResponse() {
                @Override
                public void OnOk() {
                    // The local token is deleted before the browser opens, so IsLogin reports
                    // signed out even if the user then leaves the web page without logging out
                    // there.
                    mNaverLoginInstance.logoutAndDeleteToken(mAct.get());

                    String url = "https://m.naver.com/aside";
                    CUtils.OpenWebBrowser(mAct.get(), url);
                }

                @Override
                public void OnCancel() {

                }
            };

        String str = "로그아웃 또는 다른 아이디로 로그인 하기 위해서는 네이버 홈페이지에서 직접 로그아웃을 진행하셔야 합니다. " +
                "\n\n네이버 홈페이지로 이동하시겠습니까?";

        // 2: OK/Cancel dialog theme
        new MyAlertDialog(mAct.get(), "Naver Logout", str, response)
                .Show(2);
    }

    public void OnLoginResultNaver(boolean success)
    {
        // 4: Naver SNS kind
        if (success) {
            // The token is read back from the SDK after success, since the callback only passes a
            // flag, and is cached in mAccessToken.
            mAccessToken = mNaverLoginInstance.getAccessToken(mAct.get());
            mDispatcher.OnSNSResponse(4, true, mAccessToken);
        } else {
            mDispatcher.OnSNSResponse(4, false, "");
        }
    }

    public static CSNSNaver shared() { return instance; }
}
