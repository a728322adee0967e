/*
 * Moves the host activity into picture-in-picture when the user leaves it, and reports mode
 * changes to the web page. myUserLeaveHint checks the TYGEM_PIP preference. minimize then checks
 * the device feature and API level and enters the mode through PipModeApi.
 * myPictureInPictureModeChanged toggles the banner ad and sends a CMD_PIP script call.
 */
package com.dalvetra.commonlibrary.delegation;

import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Rational;

import com.dalvetra.commonlibrary.BaseMainActivity;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.UrlUtils;

public class PipMode {

    private static final String TAG = "[WebTygem] PipMode";
    private final BaseMainActivity baseMainActivity;

    public PipMode(BaseMainActivity baseMainActivity) {
        this.baseMainActivity = baseMainActivity;

    }

    /**
     * PipModeApi is reached only after supportsPiPMode confirms API 26 or later, the level that
     * class requires.
     */
    void minimize() {
        if (baseMainActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && supportsPiPMode()) {
            if (baseMainActivity.getWebView() == null) {
                return;
            }

            PictureInPictureParams.Builder pipParamBuilder = PipModeApi.createBuilder();
            // The ratio copies the web view's size, so 1080x1920 gives 1080/1920. The platform
            // rejects extreme ratios on entry, and the catch below logs that rejection.
            pipParamBuilder.setAspectRatio(new Rational(baseMainActivity.getWebView().getWidth(), baseMainActivity.getWebView().getHeight()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pipParamBuilder.setSeamlessResizeEnabled(false);
            }

            try {
                PipModeApi.enterPictureInPicture(baseMainActivity, pipParamBuilder.build());
            } catch (Exception e) {
                CUtils.LOGE(e.getMessage());
            }
        } else {
            CUtils.LOGD(TAG, "PIP 모드를 사용할 수 없습니다.");
        }
    }

    public void myPictureInPictureModeChanged(boolean isInPictureInPictureMode) {

        String mode;
        if (isInPictureInPictureMode) {
            baseMainActivity.OnHideBannerAdView();
            // The getDi result is only logged. The page receives "phone" while in
            // picture-in-picture and the plain device kind after a restore.
            mode = UrlUtils.getDi(UrlUtils.getDeviceKind());
            CUtils.LOGD(TAG, "onPictureInPictureModeChanged isInPictureInPictureMode:" + mode);
            mode = "phone";
        } else {
            baseMainActivity.OnShowBannerAdView();
            mode = UrlUtils.getDi(UrlUtils.getDeviceKind());
            CUtils.LOGD(TAG, "onPictureInPictureModeChanged Restore:" + mode);
            mode = UrlUtils.getDeviceKind();
        }
        String returnValue = String.format("javascript:G_VAR.MAIN_APP.OnRecvFromMobile('CMD_PIP','%s')", mode);
        baseMainActivity.getWebView().loadUrl(returnValue);

    }

    public void myUserLeaveHint() {
        if (iWantToBeInPipModeNow()) {
            minimize();
        }
    }

    boolean iWantToBeInPipModeNow() {
        String pip = CUtils.GetPrefString("TYGEM_PIP");
        // A missing (null) preference counts as enabled; otherwise only the exact value "1"
        // enables it.
        if (pip == null || pip.equals("1")) {
            CUtils.LOGD(TAG, "PIP 모드 활성");
            return true;
        } else {
            CUtils.LOGD(TAG, "PIP 모드 비활성");
            return false;
        }
    }

    public boolean supportsPiPMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
