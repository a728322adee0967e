/*
 * Handles social and stored-account login for the web page. OnSNSResponse takes a provider's
 * sign-in result; a success stores the provider in the SNS_LOGIN preference and posts the uid to
 * an oAuth endpoint through NetworkTask. OnNetworkResult parses a JSON reply and then does one of
 * three things: it hands credentials to the page as a DO_LOGIN script call, opens Main2Activity on
 * a registration page, or clears SNS_LOGIN. AuthoLogin replays the stored provider's sign-in or
 * sends saved credentials. The progress dialog shown in RequestWeb is closed in OnNetworkResult.
 */
package com.dalvetra.commonlibrary.delegation;

import android.content.ContentValues;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalvetra.commonlibrary.AppManager;
import com.dalvetra.commonlibrary.BaseMainActivity;
import com.dalvetra.commonlibrary.Main2Activity;
import com.dalvetra.commonlibrary.R;
import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.NetworkTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Login {
    private static final String TAG = "[WebTygem] Login";
    private final BaseMainActivity baseMainActivity;

    public Login(BaseMainActivity baseMainActivity) {
        this.baseMainActivity = baseMainActivity;

    }

    private void OnLoginSuccess(int provider, String uid, boolean isSignin) {
        String cc = "";
        // WeChat (5) also sends the uid as "c"
        if (provider == 5) {
            cc=uid;
        }
        OnLoginSuccess(provider, uid, cc, isSignin);
    }

    /**
     * Stores the provider before the request, so AuthoLogin can replay it later. If UTF-8 encoding
     * fails, the preference is reset to 0 and no request is sent. Every caller in this class
     * passes isSignin false, so r is 0 here.
     */
    private void OnLoginSuccess(int provider, String uid, String cc, boolean isSignin) {
        CUtils.SetPrefInt("SNS_LOGIN", provider);
        try {
            // URLEncoder turns reserved characters into escapes, for example a space into "+" and
            // "@" into "%40".
            uid= URLEncoder.encode(uid,"UTF-8");
            ContentValues values = new ContentValues();
            values.put("a", uid);
            values.put("w", provider);
            values.put("c", cc);
            values.put("r", isSignin ? 1 : 0);
            RequestWeb(values);
        } catch (UnsupportedEncodingException e) {
            CUtils.SetPrefInt("SNS_LOGIN", 0);
        }
    }

    private void OnLoginFail() {
        CUtils.SetPrefInt("SNS_LOGIN", 0);
    }

    private void RequestWeb(ContentValues values){
        String url;
        // Opens the progress dialog that OnNetworkResult closes in its finally block.
        AppManager.shared().ShowProgressDialog(baseMainActivity.getString(R.string.SYSTEM_APP_WAITTING));

        if (Constants.IsChina()) {
            url = "https://client.gohall-cn.example/sns/mobile/oAuth.php";
        } else {
            url = "https://client.gohall.example/sns/mobile/oAuth.php";
        }

        NetworkTask networkTask = new NetworkTask(url, values, baseMainActivity, 0,"");
        networkTask.execute();
    }
    /**
     * Expects a JSON object with an integer errCode. Code 0 carries tygemID and tygemPW: only the
     * password is saved, under TYGEM_PW2, and both go to the page with a null server, so the
     * stored TYGEM_SVR is used. Code 1 means the account must register. Any other code resets
     * SNS_LOGIN and shows a failure toast. A malformed reply or a missing key lands in the catch,
     * which toasts the exception message.
     */
    public void OnNetworkResult(String str){
        try {
            JSONObject jsonObject = new JSONObject(str);
            int errCode = jsonObject.getInt("errCode");
            if (errCode==0) {
                String tygemID = jsonObject.getString("tygemID");
                String tygemPW = jsonObject.getString("tygemPW");
                CUtils.SetPrefString("TYGEM_PW2",tygemPW);
                SendLoginToWebView(tygemID,tygemPW,null);
            } else if (errCode==1) {
                //다시 회원가입
                String uid = jsonObject.getString("u");
                String w = jsonObject.getString("w");

                String dest = "https://client.gohall.example/sns/mobile/clause.html";
                // Provider 5 is sent to the registration page on the China host; every other
                // provider gets the clause page.
                if (Integer.parseInt(w)== 5) {
                    dest = "https://client.gohall-cn.example/sns/mobile/register_ZHCN.html";
                }
                // The uid and provider are passed to Main2Activity as strings, next to the page
                // address under "url".
                Intent intent = new Intent(baseMainActivity, Main2Activity.class);
                intent.putExtra("url", dest);
                intent.putExtra("uid",uid);
                intent.putExtra("provider",w);
                baseMainActivity.startActivity(intent);
            } else {
                CUtils.SetPrefInt("SNS_LOGIN", 0);
                CUtils.ShowToast(baseMainActivity.getString(R.string.FAIL_TYGEM_INTERLOCK));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CUtils.ShowToast(e.getMessage());
        } finally {
            CUtils.LOGD(TAG, "OnNetworkResult");
            AppManager.shared().CloseProgressDialog();
        }

    }
    /**
     * Clears billing user info first, then switches on the saved SNS_LOGIN value. Values 1 to 5
     * restart that provider's sign-in. Anything else, including 0 after a failure, falls back to
     * the saved id and password, which are sent only when both are non-empty.
     */
    public void AuthoLogin(){
        baseMainActivity.OnBillingSetUserInfo("", "","");
        switch (CUtils.GetPrefInt("SNS_LOGIN")) {
            case 1: // google
                baseMainActivity.SignInGoogle();
                break;
            case 2: // facebook
                baseMainActivity.SignInFB();
                break;
            case 3: // kakao
                baseMainActivity.SignInKAKAO();
                break;
            case 4: // naver
                baseMainActivity.SignInNaver();
                break;
            case 5: // wechat
                baseMainActivity.SignInWeChat();
                break;
            default:
                String tygemID = CUtils.GetPrefString("TYGEM_ID");
                String tygemPW = CUtils.GetPrefString("TYGEM_PW");
                String tygemSvr = CUtils.GetPrefString("TYGEM_SVR");
                if (!Objects.equals(tygemID, "")  && !Objects.equals(tygemPW, "")) {
                    SendLoginToWebView(tygemID,tygemPW,tygemSvr);
                }
                break;
        }
    }
    /**
     * The provider sent to the page is read from preferences rather than passed in, so it is
     * whatever OnLoginSuccess or OnLoginFail last stored.
     */
    private void SendLoginToWebView(String tygemID,String tygemPW,String tygemSvr){
        int provider= CUtils.GetPrefInt("SNS_LOGIN");

        if (tygemSvr==null) tygemSvr= CUtils.GetPrefString("TYGEM_SVR");
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("id",tygemID);
        jsonObject.addProperty("pw",tygemPW);
        jsonObject.addProperty("svr",tygemSvr);
        jsonObject.addProperty("provider",provider);
        // Escaped for the quoted script string, and '%' for the javascript: address, which is decoded.
        String json=new Gson().toJson(jsonObject).replace("\\", "\\\\").replace("%", "%25");
        String returnValue=String.format("javascript:G_VAR.MAIN_APP.OnRecvFromMobile('DO_LOGIN','%s')",json);
        baseMainActivity.getWebView().loadUrl(returnValue);

    }


    /**
     * Unlike SendLoginToWebView, cmd and data are inserted as given, so callers must supply any
     * escaping.
     */
    public void SendToWebView(String cmd, String data) {
        String returnValue=String.format("javascript:G_VAR.MAIN_APP.OnRecvFromMobile('%s','%s')",cmd,data);
        baseMainActivity.getWebView().loadUrl(returnValue);
    }
    /**
     * For providers 1 to 5, info is the provider uid. A sign-in passes it on with isSignin false;
     * otherwise SNS_LOGIN is reset to 0. For provider 6, info is query text instead. Any other
     * provider is ignored.
     */
    public  void OnSNSResponse(int provider, boolean isSignin,String info) {
        if (provider == 1) {
            if (isSignin) {
                OnLoginSuccess(1, info, false);
            } else {
                CUtils.LOGE(TAG, "SNS google not logined.");
                OnLoginFail();
            }
        } else if (provider == 2) {
            if (isSignin) {
                OnLoginSuccess(2, info, false);
            } else {
                CUtils.LOGE(TAG, "SNS facebook not logined.");
                OnLoginFail();
            }
        } else if (provider == 3) {
            if (isSignin) {
                OnLoginSuccess(3, info, false);
            } else {
                CUtils.LOGE(TAG, "SNS kakao not logined.");
                OnLoginFail();
            }
        } else if (provider == 4) {
            if (isSignin) {
                OnLoginSuccess(4, info, false);
            } else {
                CUtils.LOGE(TAG, "SNS naver not logined.");
                OnLoginFail();
            }
        } else if (provider == 5) {
            if (isSignin) {
                OnLoginSuccess(5, info, false);
            } else {
                CUtils.LOGE(TAG, "SNS wechat not logined.");
                OnLoginFail();
            }
        } else if (provider == 6) {
            // app launched from WeChat: reload the page with the extra query
            CUtils.LOGD(TAG, "PROVIDER_WECHAT_OPEN_LAUNCH_APP extInfo:" + info);
            // A null or "undefined" info keeps the query stored earlier. That query is appended
            // after "&" to the current address, so "p?a=1" with query "b=2" becomes "p?a=1&b=2".
            if (info!=null && !info.equals("undefined")) {
                baseMainActivity.setExecQuery(info);
            }
            String url= baseMainActivity.getWebView().getUrl()+"&"+ baseMainActivity.getExecQuery();
            CUtils.LOGD(TAG, "newUrl:" + url);
            // Passing false clears only the web view's in-memory cache and keeps its disk files.
            baseMainActivity.getWebView().clearCache(false);
            baseMainActivity.getWebView().loadUrl(url);
        }
    }

}
