package com.dalvetra.libadx;

/**
 * banner 클래스에서 아래 R을 control 하기 위해 필요함.
 */
public final class R {
    private R() {}

    public static final class id {
        public static final int banner_bet = 2131361978;
        public static final int banner_lite = 2131361982;
        public static final int webView = 2131362721;

        private id() {}
    }

    public static final class layout {
        public static final int banner_bet_layout = 2131558460;
        public static final int banner_lite_layout = 2131558461;

        private layout() {}
    }
}
