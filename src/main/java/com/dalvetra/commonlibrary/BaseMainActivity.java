/*
 * Base activity that forwards lifecycle, network, SNS, keyboard and picture-in-picture callbacks
 * to delegate objects. It also tells the page in a registered WebView when the activity pauses or
 * resumes. Launch steps, login and opening other screens run in the delegates. Sharing, sign-in,
 * ads, billing and token methods have empty bodies here so subclasses can override them. This
 * class never creates the WebView or the KeyboardHeightProvider; both must be supplied through
 * their setters, and the provider must be set before onResume, onPause or onDestroy runs.
 */
package com.dalvetra.commonlibrary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetra.commonlibrary.delegation.Keyboard;
import com.dalvetra.commonlibrary.delegation.Login;
import com.dalvetra.commonlibrary.delegation.OpenOtherAct;
import com.dalvetra.commonlibrary.delegation.PipMode;
import com.dalvetra.commonlibrary.delegation.StartAppDele;
import com.dalvetra.commonlibrary.keboardheight.KeyboardHeightObserver;
import com.dalvetra.commonlibrary.keboardheight.KeyboardHeightProvider;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.INetworkTask;
import com.dalvetra.commonlibrary.utils.ISnsResponse;

@SuppressLint("Registered")
public class BaseMainActivity extends AppCompatActivity implements INetworkTask, ISnsResponse, KeyboardHeightObserver {

    /**
     * Each delegate except OpenOtherAct receives this activity. Because these are field
     * initializers, they are built during construction, before onCreate runs.
     */
    private final StartAppDele startAppDele = new StartAppDele(this);
    private final OpenOtherAct openOtherAct = new OpenOtherAct();
    private final Keyboard keyboard = new Keyboard(this);
    private final PipMode pipMode = new PipMode(this);
    private final Login login = new Login(this);

    private KeyboardHeightProvider keyboardHeightProvider;

    /**
     * While this is null, the pause and resume messages to the page are skipped.
     */
    private WebView mWebView;
    /**
     * This class only stores and returns the value; it never reads it.
     */
    private String mExecQuery = "";
/***********************************************************************************base life cycle************************************************************************************************/
    /*
    기본 라이프사이클관리
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launch work is delegated; RecvGlobalCfg, PrepareApp, StartApp and their Failed
        // counterparts also forward to this same delegate.
        startAppDele.myAppCreate();
    }
    protected void RecvGlobalCfg() {startAppDele.RecvGlobalCfg();}
    void FailedRecvGlobalCFG(){startAppDele.FailedRecvGlobalCFG();}
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        if (mWebView != null) {
            // Calls the page's G_VAR.MAIN_APP.OnRecvFromMobile handler with STATE_PAUSE; the page
            // must define that object for the call to have any effect.
            mWebView.loadUrl("javascript:G_VAR.MAIN_APP.OnRecvFromMobile('STATE_PAUSE')");
        }

        super.onPause();
        // The observer is detached while paused and attached again in onResume, so keyboard height
        // changes reach the keyboard delegate only while the activity is resumed.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }
    @Override
    public void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.loadUrl("javascript:G_VAR.MAIN_APP.OnRecvFromMobile('STATE_RESUME')");
        }

        // CheckGooglePlayServices has an empty body here, so this call does something only in a
        // subclass that overrides it.
        CheckGooglePlayServices();
        keyboardHeightProvider.setKeyboardHeightObserver(this);
    }
    @Override
    protected void onDestroy() {
        CUtils.LOGD("CloseProgressDialog", "onDestroy");
        // Dismisses whatever progress dialog AppManager holds, regardless of which activity showed
        // it.
        AppManager.shared().CloseProgressDialog();

        keyboardHeightProvider.close();
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
/***********************************************************************************base life cycle************************************************************************************************/


/******************************************** 런칭,네트워크,sns,+광고클릭//*/
    protected void PrepareApp() {startAppDele.PrepareApp();}
    void FailedPrepareApp(){startAppDele.FailedPrepareApp();}
    protected void StartApp() {startAppDele.StartApp();}
    void FailedStartApp(){startAppDele.FailedStartApp();}

    @Override
    public void OnNetworkResult(String result, int code, String data) {login.OnNetworkResult(result);}
    public void AutoLogin(){login.AuthoLogin();}
    public void SendToWebView(String cmd,String data){login.SendToWebView(cmd,data);}



    /**
     * ActivityWebview's share handler calls these hooks. All of them, including OnAnalystics, have
     * empty bodies here, so they do nothing unless a subclass overrides them.
     */
    public void KakaoLink(String title, String link, String desc, String pcLink, String mobileLink,String subTitle) {}
    public void FacebookShare(String title, String link, String desc, String pcLink, String mobileLink) {}
    public void WechatShare(String title, String link, String desc, String pcLink, String mobileLink,String subTitle) {}
    public void TwitterShare(String title, String mobileLink) {}
    public void OnAnalystics(String trackerInfo) {}

    @Override
    public void OnSNSResponse(int provider, boolean success, String info) {login.OnSNSResponse(provider,success,info);}

    /**
     * Sign-in and sign-out hooks for each provider have empty bodies here; a subclass supplies the
     * actual flow.
     */
    public void SignInNaver(){}
    public void SignOutNaver(){}
    public void SignInGoogle(){}
    public void SignOutGoogle(){}
    public void SignInFB(){}
    public void SignOutFB(){}
    public void SignInWeChat(){}
    public void SignOutWeChat(){}
    public void SignInKAKAO(){}
    public void SignOutKAKAO(){}
/**********************************************  광고, 결제 */

    public void CheckGooglePlayServices() { /*sub open*/ }
    public void OnShowIntersAD(){
        /*sub open*/
    }
    public void OnShowBannerAdView(){
        /*sub open*/
    }
    public void OnHideBannerAdView(){
        /*sub open*/
    }
    public void OnShowRewardAD(String sType){
        /*sub open*/
    }
    public void OnShowStepRewardAD(String sStep){
        /*sub open*/
    }

    public void OnADInit(){
        /*sub open*/
    }
    public void OnADInitEx(){
        /*sub open*/
    }


    public void OnSetProductRowDataList(){
        /*sub open*/
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean OnBillingIsGuest(){
        /*sub open*/
        return false;
    }

    public void OnBillingSetUserInfo(String id,String pw,String orgId){
        /*sub open*/
    }

    public void OnBillingQueryPurchases(){
        /*sub open*/
    }

    public void FirebaseInstanceToken(){
        /*sub open*/
    }


    /*
    함수로 사이트로딩처리
     */
    public void OnOpenShopActivity(){
        openOtherAct.OnOpenShopActivity();
    }
    /**
     * Both methods return whatever OpenOtherAct returns; the meaning of the boolean is decided
     * there.
     */
    public boolean OpenEventActivity(int idx, String url, String appId, String appPwd, String orgId){return openOtherAct.OpenEventActivity(idx,url,appId,appPwd,orgId);}
    public boolean OpenNoticeActivity(int type, String fileName, String targetUrl, String googleLink, String appLink){return openOtherAct.OpenNoticeActivity(type,fileName,targetUrl,googleLink,appLink);}


    /*
    1 - 키보드 2 - 펍모드
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The keyboard delegate sees the key first; when it returns true, the event is consumed
        // and the superclass never receives it.
        if(keyboard.myKeyDown(keyCode))return true;
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onKeyboardHeightChanged(int orientation, int height, int keyboardHeight) {keyboard.myKeyboardHeightChanged(orientation,height);}
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {pipMode.myPictureInPictureModeChanged(isInPictureInPictureMode);}
    @Override
    public void onUserLeaveHint() {super.onUserLeaveHint();
        // Runs after super.onUserLeaveHint, which the platform calls when the user leaves the
        // activity, for example by pressing Home.
        pipMode.myUserLeaveHint();
    }
/***********************************************************************************getter setter************************************************************************************************/
    public String getExecQuery() {return mExecQuery;}

    public void setExecQuery(String query) {mExecQuery = query;}

    public void setWebView(WebView webView) {mWebView = webView;}

    public WebView getWebView() {return mWebView;}

    public KeyboardHeightProvider getKeyboardHeightProvider() {return keyboardHeightProvider;}

    /**
     * Must be called before onResume, onPause or onDestroy, because they use the provider without
     * checking for null.
     */
    public void setKeyboardHeightProvider(KeyboardHeightProvider keyboardHeightProvider) {this.keyboardHeightProvider = keyboardHeightProvider;}
}
