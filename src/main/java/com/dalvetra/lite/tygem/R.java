package com.dalvetra.lite.tygem;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131099734;
        public static final int colorPrimary = 2131099735;
        public static final int colorPrimaryDark = 2131099736;
        public static final int ic_launcher_background = 2131099848;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231066;
        public static final int ic_launcher_background_lite = 2131231067;
        public static final int ic_launcher_foreground = 2131231069;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689474;
        public static final int ic_launcher_foreground = 2131689475;
        public static final int ic_launcher_round = 2131689481;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886218;
        public static final int default_web_client_id = 2131886273;
        public static final int firebase_database_url = 2131886311;
        public static final int gcm_defaultSenderId = 2131886313;
        public static final int google_api_key = 2131886314;
        public static final int google_app_id = 2131886315;
        public static final int google_crash_reporting_api_key = 2131886316;
        public static final int google_storage_bucket = 2131886317;
        public static final int project_id = 2131886460;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951660;

        private style() {
        }
    }
}
