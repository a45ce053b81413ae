package com.zalnera.pay.sn;

public final class R {
    public static final class color {
        public static final int renbenix_callback_transparent = 2131625262;
    }
    public static final class drawable {
        public static final int renbenix_back_icon = 2130841209;
        public static final int renbenix_blue_btn = 2130841210;
        public static final int renbenix_close_icon = 2130841211;
        public static final int renbenix_load_progressbar = 2130841212;
        public static final int renbenix_tip_icon = 2130841213;
        public static final int renbenix_white_btn = 2130841214;
    }
    public static final class id {
        public static final int btn_back = 2131755393;
        public static final int btn_close = 2131760877;
        public static final int btn_download = 2131760875;
        public static final int btn_wap = 2131760876;
        public static final int pay_webview = 2131760878;
        public static final int progress_txt = 2131757193;
        public static final int title = 2131755297;
        public static final int title_txt = 2131759811;
        public static final int tv_tip = 2131760874;
        public static final int tv_tip_title = 2131760873;
    }
    public static final class layout {
        public static final int renbenix_activity_paymode = 2130970172;
        public static final int renbenix_activity_title = 2130970173;
        public static final int renbenix_activity_wap = 2130970174;
        public static final int renbenix_dialog_progress = 2130970175;
    }
    public static final class string {
        public static final int app = 2131296437;
        public static final int epa_h5_title = 2131297475;
        public static final int renbenix_generic_server_error = 2131299589;
        public static final int renbenix_netWorkTimeOut = 2131299590;
        public static final int renbenix_network_response_parse_error = 2131299591;
        public static final int renbenix_networkerror = 2131299592;
        public static final int renbenix_no_internet = 2131299593;
        public static final int renbenix_no_network = 2131299594;
        public static final int renbenix_selectmode_tip1 = 2131299595;
        public static final int renbenix_selectmode_tip2 = 2131299596;
        public static final int renbenix_slow_network_speed = 2131299597;
    }
    public static final class style {
        public static final int Style_CallBack = 2131362085;
    }
}
