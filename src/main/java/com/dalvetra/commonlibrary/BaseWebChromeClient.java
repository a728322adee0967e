/*
 * Shows windows that pages open in a Dialog holding a fresh WebView, and shows JavaScript alerts
 * as toasts. The popup's WebView gets a BaseWVClient built with this object as its parent, so a
 * share request made inside it can call CloseDialog. Only one dialog is kept, and opening another
 * dismisses the previous one first.
 */
package com.dalvetra.commonlibrary;

import android.app.Dialog;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalvetra.commonlibrary.utils.CUtils;

public class BaseWebChromeClient extends WebChromeClient {
    private final BaseMainActivity baseMainActivity;
    /**
     * Current popup dialog; it is null until the first window is created.
     */
    private Dialog mDialog = null;

    public BaseWebChromeClient(BaseMainActivity baseMainActivity) {
        this.baseMainActivity = baseMainActivity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        view.removeAllViews();

        // 웹뷰를 생성해서 Dialog에 추가한다.
        WebView newWebView = new WebView(AppManager.shared().GetActivity());
        CUtils.DefaultWebSettings(newWebView, newWebView.getSettings());
        newWebView.clearCache(false);
        newWebView.setWebChromeClient(this);
        newWebView.setWebViewClient(new BaseWVClient(baseMainActivity, baseMainActivity.getApplicationContext(), this));

        if (mDialog != null) {
            mDialog.dismiss();
        }

        // Dialog에 속성을 지정한다. content view로 앞에서 생성한 newWebView를 지정한다.
        mDialog = new Dialog(AppManager.shared().GetActivity());
        mDialog.setContentView(newWebView);
        mDialog.show();

        // Replaces the chrome client set above, so alerts inside the popup no longer go through
        // onJsAlert here. When the page closes its window, the dialog is dismissed.
        newWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                mDialog.dismiss();
            }
        });

        // 생성한 newWebView를 새 창으로 전달한다.
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        resultMsg.sendToTarget();

        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        CUtils.ShowToast(message);

        // Confirming at once lets the page's script continue without waiting for any native
        // dialog.
        result.confirm();

        return true;
    }

    public void CloseDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
