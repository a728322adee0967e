// Stand-in for the Kakao SDK's token (sign-in services are not rebuilt here).
package com.kakao.sdk.auth.model

class OAuthToken(val accessToken: String)
