// Stand-in for the Naver login SDK (sign-in services are not rebuilt here): no login screen and no
// network. Signing in after init succeeds with a token made from the client id and the app, kept
// in the app's preferences until logout; without init it fails.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class OAuthLogin {
    private static final OAuthLogin instance = new OAuthLogin();
    private static final String KEY_TOKEN = "access_token";

    private String clientId;

    public static OAuthLogin getInstance() {
        return instance;
    }

    public void showDevelopersLog(boolean show) {
    }

    /**
     * The secret and client name are ignored in this stub; the Naver SDK uses them for its token
     * requests.
     */
    public void init(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("naver_oauth", Context.MODE_PRIVATE);
    }

    public String getAccessToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        if (clientId == null) {
            handler.run(false);
            return;
        }
        prefs(activity).edit().putString(KEY_TOKEN, "naver-" + clientId + "-" + activity.getPackageName()).apply();
        handler.run(true);
    }

    public boolean logoutAndDeleteToken(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).apply();
        return true;
    }
}
