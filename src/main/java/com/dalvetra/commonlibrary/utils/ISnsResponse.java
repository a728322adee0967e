package com.dalvetra.commonlibrary.utils;

/**
 * Result of an SNS sign-in: the provider kind (1 Google, 2 Facebook, 3 Kakao, 4 Naver, 5 WeChat),
 * whether it succeeded, and the token or extra information.
 */
public interface ISnsResponse {
    /**
     * Read info as a token only when success is true.
     */
    void OnSNSResponse(int kind, boolean success, String info);
}
