// Stand-in for the Naver login result handler (sign-in services are not rebuilt here).
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {
    public abstract void run(boolean success);
}
