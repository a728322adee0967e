// Stand-in for the Kakao SDK's browser opener (sign-in and sharing services are not rebuilt here).
package com.kakao.sdk.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object KakaoCustomTabsClient {
    /** Opens in a Custom Tabs browser; throws UnsupportedOperationException when none is installed. */
    fun openWithDefault(context: Context, uri: Uri) {
        val service = Intent("android.support.customtabs.action.CustomTabsService")
        if (context.packageManager.queryIntentServices(service, 0).isEmpty()) {
            throw UnsupportedOperationException("No browser supports Custom Tabs")
        }
        // This opens a plain view intent, not a Custom Tab.
        open(context, uri)
    }

    /** Opens in the device's browser. */
    fun open(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
