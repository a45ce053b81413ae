package com.renbenix.sdk;

public final class R {
    public static final class style {
        public static final int Style_CallBack = 0x7f0a0125;
    }

    public static final class string {
        public static final int epa_h5_title = 0x7f0904c3;
        public static final int renbenix_generic_server_error = 0x7f090d05;
        public static final int renbenix_netWorkTimeOut = 0x7f090d06;
        public static final int renbenix_network_response_parse_error = 0x7f090d07;
        public static final int renbenix_networkerror = 0x7f090d08;
        public static final int renbenix_no_internet = 0x7f090d09;
        public static final int renbenix_no_network = 0x7f090d0a;
        public static final int renbenix_selectmode_tip1 = 0x7f090d0b;
        public static final int renbenix_selectmode_tip2 = 0x7f090d0c;
        public static final int renbenix_slow_network_speed = 0x7f090d0d;
    }

    public static final class layout {
        public static final int renbenix_activity_paymode = 0x7f04063c;
        public static final int renbenix_activity_title = 0x7f04063d;
        public static final int renbenix_activity_wap = 0x7f04063e;
        public static final int renbenix_dialog_progress = 0x7f04063f;
    }

    public static final class id {
        public static final int btn_back = 0x7f100181;
        public static final int progress_txt = 0x7f100889;
        public static final int title = 0x7f100121;
        public static final int title_txt = 0x7f1012c3;
        public static final int btn_close = 0x7f1016ed;
        public static final int btn_download = 0x7f1016eb;
        public static final int btn_wap = 0x7f1016ec;
        public static final int pay_webview = 0x7f1016ee;
        public static final int tv_tip = 0x7f1016ea;
        public static final int tv_tip_title = 0x7f1016e9;
    }

    public static final class drawable {
        public static final int renbenix_back_icon = 0x7f020e79;
        public static final int renbenix_blue_btn = 0x7f020e7a;
        public static final int renbenix_close_icon = 0x7f020e7b;
        public static final int renbenix_load_progressbar = 0x7f020e7c;
        public static final int renbenix_tip_icon = 0x7f020e7d;
        public static final int renbenix_white_btn = 0x7f020e7e;
    }

    public static final class color {
        public static final int renbenix_callback_transparent = 0x7f0e052e;
    }
}
