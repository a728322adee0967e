/*
 * Forwards device input events from the host activity to its web page: the back key becomes a
 * script call into the page, and soft-keyboard height changes toggle the banner ad and are
 * reported to the page.
 */
package com.dalvetra.commonlibrary.delegation;

import android.view.KeyEvent;

import com.dalvetra.commonlibrary.BaseMainActivity;
import com.dalvetra.commonlibrary.utils.CUtils;

public class Keyboard {
    private final BaseMainActivity baseMainActivity;

    public Keyboard(BaseMainActivity baseMainActivity) {
        this.baseMainActivity = baseMainActivity;

    }

    /**
     * Returns true only for the back key, even when no web view exists, so the caller treats it as
     * handled; every other key returns false.
     */
    public boolean myKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (baseMainActivity.getWebView() != null) {
                String returnValue = String.format("javascript:G_VAR.MAIN_APP.OnRecvFromMobile('BACK_BUTTON','%s')","");
                baseMainActivity.getWebView().loadUrl(returnValue);
            }
            return true;
        }
        return false;
    }

    public void myKeyboardHeightChanged(int orientation, int height) {
        // A height of zero or less counts as the keyboard being hidden.
        boolean visible = (height > 0);
        CUtils.LOGD("onKeyboardHeightChanged in pixels: " + orientation + " " + height+ " " + visible);

        if (visible) {
            baseMainActivity.OnHideBannerAdView();
        } else {
            baseMainActivity.OnShowBannerAdView();
        }
        baseMainActivity.SendToWebView("CMD_MOBILE_KEYBOARD_VISIBILITY_CHANGED", orientation + "," + height + "," + visible);
    }

}
