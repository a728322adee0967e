/*
 * Gathers the API 26 picture-in-picture calls in one class marked for that level, so PipMode can
 * reach them behind its own version check. The class holds no state and cannot be instantiated.
 */
package com.dalvetra.commonlibrary.delegation;

import android.app.PictureInPictureParams;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalvetra.commonlibrary.BaseMainActivity;

@RequiresApi(api = Build.VERSION_CODES.O)
public final class PipModeApi {
    private PipModeApi() { }

    public static PictureInPictureParams.Builder createBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static boolean enterPictureInPicture(BaseMainActivity baseMainActivity, PictureInPictureParams pipParamBuilder) {
        return baseMainActivity.enterPictureInPictureMode(pipParamBuilder);
    }
}
