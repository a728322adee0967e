package com.dalvetra.libkakao;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f12008a;
        public static final int kakao_share_view_app = 0x7f120101;
        public static final int kakao_share_view_web = 0x7f120102;
    }
}
