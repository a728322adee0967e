package com.dalvetra.commonlibrary;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int bg = 2130968721;
        public static final int symbol = 2130969523;
        public static final int text = 2130969557;
        public static final int textColor = 2130969586;
    }

    public static final class color {
        private color() {
        }

        public static final int ascent_color = 2131099711;
        public static final int colorAccent = 2131099734;
        public static final int colorPrimary = 2131099735;
        public static final int colorPrimaryDark = 2131099736;
        public static final int disabled_color = 2131099814;
        public static final int gold = 2131099819;
        public static final int ic_launcher_background = 2131099848;
        public static final int ic_launcher_background_lite = 2131099849;
        public static final int list_bg_color = 2131099851;
        public static final int primary_color = 2131100013;
        public static final int primary_color_dark = 2131100014;
        public static final int row_bg_color = 2131100026;
        public static final int row_header_bg_color = 2131100027;
        public static final int ty_bg_img = 2131100058;
        public static final int ty_btn_border = 2131100059;
        public static final int ty_btn_fill = 2131100060;
        public static final int ty_darkbrown = 2131100061;
        public static final int ty_lightbrown = 2131100062;
        public static final int ty_list_item_bg = 2131100063;
        public static final int ty_list_split_bg = 2131100064;
        public static final int ty_list_title_bg = 2131100065;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int button_height = 2131165323;
        public static final int button_width = 2131165324;
        public static final int card_view_card_corner_radius = 2131165325;
        public static final int card_view_card_elevation = 2131165326;
        public static final int card_view_margin = 2131165327;
        public static final int double_padding = 2131165393;
        public static final int fab_margin = 2131165402;
        public static final int header_gap = 2131165407;
        public static final int image_margin = 2131165461;
        public static final int item_details_row_height = 2131165462;
        public static final int row_gap = 2131165807;
        public static final int single_padding = 2131165824;
        public static final int sku_details_row_description_text_size = 2131165829;
        public static final int sku_details_row_header_height = 2131165830;
        public static final int sku_details_row_height = 2131165831;
        public static final int sku_details_row_padding = 2131165832;
        public static final int sku_details_row_text_size = 2131165833;
        public static final int title_margin = 2131165868;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_top = 2131230980;
        public static final int ic_android_black_24dp = 2131231063;
        public static final int ic_launcher_background = 2131231066;
        public static final int ic_launcher_background_lite = 2131231067;
        public static final int ic_launcher_background_zhcn = 2131231068;
        public static final int ic_launcher_foreground = 2131231069;
        public static final int ic_wechat_zhcn = 2131231074;
        public static final int icon_betting = 2131231075;
        public static final int icon_betting_202405 = 2131231076;
        public static final int icon_lite = 2131231077;
        public static final int icon_lite_202405 = 2131231078;
        public static final int my_image_border = 2131231288;
        public static final int mybutton = 2131231289;
        public static final int top_bg = 2131231309;
    }

    public static final class id {
        private id() {
        }

        public static final int bg = 2131361988;
        public static final int btnBack = 2131362000;
        public static final int btnGotoMain = 2131362001;
        public static final int main_container = 2131362237;
        public static final int popuplayout = 2131362541;
        public static final int progressBar2 = 2131362546;
        public static final int progressBarFrame = 2131362547;
        public static final int progress_number = 2131362550;
        public static final int progress_percent = 2131362551;
        public static final int progress_text = 2131362552;
        public static final int screen_wait = 2131362576;
        public static final int symbol = 2131362643;
        public static final int text = 2131362663;
        public static final int txtTitleName = 2131362701;
        public static final int webView = 2131362721;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_event = 2131558428;
        public static final int activity_main = 2131558429;
        public static final int activity_main2 = 2131558430;
        public static final int activity_notice = 2131558431;
        public static final int activity_webview = 2131558433;
        public static final int custom_button = 2131558465;
        public static final int custom_progress_dlg = 2131558467;
        public static final int loading_indicator = 2131558518;
        public static final int popupwindow = 2131558644;
        public static final int ty_toolbar = 2131558664;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int gem = 2131689472;
        public static final int gem2 = 2131689473;
        public static final int ic_launcher = 2131689474;
        public static final int ic_launcher_foreground = 2131689475;
        public static final int ic_launcher_foreground_lite = 2131689476;
        public static final int ic_launcher_foreground_zhcn = 2131689477;
        public static final int ic_launcher_lite = 2131689478;
        public static final int ic_launcher_lite_round = 2131689479;
        public static final int ic_launcher_org = 2131689480;
        public static final int ic_launcher_round = 2131689481;
        public static final int ic_launcher_zhcn = 2131689482;
        public static final int ic_launcher_zhcn_round = 2131689483;
        public static final int tmoney = 2131689484;
        public static final int top_back_normal = 2131689485;
        public static final int top_back_pressed = 2131689486;
    }

    public static final class string {
        private string() {
        }

        public static final int BTN_NO = 2131886080;
        public static final int BTN_YES = 2131886081;
        public static final int ERROR_START_APP = 2131886083;
        public static final int ERR_CONFIG_DOWNLOAD = 2131886084;
        public static final int Error_title = 2131886085;
        public static final int FAIL_TYGEM_INTERLOCK = 2131886086;
        public static final int INFO_PIP_MODE_NOT_AVAILABLE = 2131886087;
        public static final int MSG_BUY = 2131886088;
        public static final int MSG_NEW_VERSION = 2131886089;
        public static final int NO_ADS = 2131886090;
        public static final int NO_SERVICE = 2131886091;
        public static final int SERVER_MAINTENANCE = 2131886092;
        public static final int ST_BUY = 2131886093;
        public static final int SUC_TYGEM_INTERLOCK = 2131886094;
        public static final int SYSTEM_APP_EXTRACT = 2131886095;
        public static final int SYSTEM_APP_FILE_UPDATE = 2131886096;
        public static final int SYSTEM_APP_FILE_UPDATE_START = 2131886097;
        public static final int SYSTEM_APP_FIRST_INSTALL = 2131886098;
        public static final int SYSTEM_APP_INIT = 2131886099;
        public static final int SYSTEM_APP_INSTALL = 2131886100;
        public static final int SYSTEM_APP_NEW_VERSION = 2131886101;
        public static final int SYSTEM_APP_READY = 2131886102;
        public static final int SYSTEM_APP_SIGNNING = 2131886103;
        public static final int SYSTEM_APP_UPDATE_START = 2131886104;
        public static final int SYSTEM_APP_WAITTING = 2131886105;
        public static final int TITLE_NEW_VERSION = 2131886106;
        public static final int app_name = 2131886218;
        public static final int banner_bet_unit_id = 2131886231;
        public static final int banner_lite_unit_id = 2131886232;
        public static final int billingConsumeSuccess = 2131886233;
        public static final int billingPurchaseSuccess = 2131886234;
        public static final int billingVerifyFailed = 2131886235;
        public static final int billing_success_title = 2131886236;
        public static final int button_buy = 2131886239;
        public static final int button_purchase = 2131886240;
        public static final int content_description_app_loading_image = 2131886269;
        public static final int default_notification_channel_id = 2131886271;
        public static final int default_notification_channel_id_lite = 2131886272;
        public static final int error_billing_default = 2131886296;
        public static final int error_billing_unavailable = 2131886297;
        public static final int error_no_skus = 2131886299;
        public static final int facebook_app_id = 2131886303;
        public static final int fb_login_protocol_scheme = 2131886308;
        public static final int fcm_message = 2131886310;
        public static final int header_inapp = 2131886318;
        public static final int header_subscriptions = 2131886319;
        public static final int kakao_app_key = 2131886334;
        public static final int kakao_scheme = 2131886335;
        public static final int kakaolink_host = 2131886339;
        public static final int msg_token_fmt = 2131886394;
        public static final int shop_avatar_purchase_failed = 2131886479;
        public static final int shop_item_purchase_failed = 2131886480;
        public static final int title_activity_event = 2131886482;
        public static final int title_news = 2131886483;
        public static final int title_notice = 2131886484;
        public static final int title_notice_popup = 2131886485;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 2131951660;
        public static final int AppTheme_AppBarOverlay = 2131951661;
        public static final int AppTheme_NoActionBar = 2131951662;
        public static final int AppTheme_PopupOverlay = 2131951663;
        public static final int BaseButtonStyle = 2131951884;
        public static final int ButtonStyle = 2131951885;
        public static final int CardViewStyle = 2131951889;
        public static final int DriveButtonStyle = 2131951894;
        public static final int MyButtonStyle = 2131951909;
        public static final int TYTheme = 2131951965;
        public static final int TYTheme_AppBarOverlay = 2131951966;
        public static final int TYTheme_NoActionBar = 2131951967;
        public static final int TYTheme_PopupOverlay = 2131951968;
        public static final int ToolbarStyle = 2131952196;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] LoginButton = new int[] { com.dalvetra.commonlibrary.R.attr.bg, com.dalvetra.commonlibrary.R.attr.symbol, com.dalvetra.commonlibrary.R.attr.text, com.dalvetra.commonlibrary.R.attr.textColor };
        public static final int LoginButton_bg = 0;
        public static final int LoginButton_symbol = 1;
        public static final int LoginButton_text = 2;
        public static final int LoginButton_textColor = 3;
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2132082691;
    }
}
