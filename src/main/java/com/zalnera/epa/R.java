package com.zalnera.epa;

public final class R {
    public static final class xml {
        public static final int functions = 2131165192;
    }

    public static final class styleable {
        public static final int[] CircularProgressView = {2130772303, 2130772304, 2130772305, 2130772306, 2130772307,
                2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313};

        public static final int CircularProgressView_customui_progress = 0;

        public static final int CircularProgressView_customui_maxProgress = 1;

        public static final int CircularProgressView_customui_animDuration = 2;

        public static final int CircularProgressView_customui_animSwoopDuration = 3;

        public static final int CircularProgressView_customui_animSyncDuration = 4;

        public static final int CircularProgressView_customui_color = 5;

        public static final int CircularProgressView_customui_thickness = 6;

        public static final int CircularProgressView_customui_indeterminate = 7;

        public static final int CircularProgressView_customui_animAutostart = 8;

        public static final int CircularProgressView_customui_animSteps = 9;

        public static final int CircularProgressView_customui_startAngle = 10;

        public static final int[] CommEdit = {2130772344, 2130772345, 2130772346, 2130772347, 2130772348, 2130772349,
                2130772350, 2130772351, 2130772352, 2130772353, 2130772354, 2130772355, 2130772356, 2130772357,
                2130772358, 2130772359, 2130772360, 2130772361};

        public static final int CommEdit_layout_bg = 0;

        public static final int CommEdit_noti_img = 1;

        public static final int CommEdit_noti_txt = 2;

        public static final int CommEdit_noti_txt_size = 3;

        public static final int CommEdit_noti_txt_color = 4;

        public static final int CommEdit_show_img = 5;

        public static final int CommEdit_hint_txt = 6;

        public static final int CommEdit_sn_textColor = 7;

        public static final int CommEdit_textHintColor = 8;

        public static final int CommEdit_text_Size = 9;

        public static final int CommEdit_textHintSize = 10;

        public static final int CommEdit_text_color_type = 11;

        public static final int CommEdit_maxLenth = 12;

        public static final int CommEdit_edit_type = 13;

        public static final int CommEdit_inputType = 14;

        public static final int CommEdit_digits = 15;

        public static final int CommEdit_del_img_type = 16;

        public static final int CommEdit_edit_layout_left_padding = 17;

        public static final int[] EpaKitCircularProgressView = {2130772454, 2130772455, 2130772456, 2130772457,
                2130772458, 2130772459, 2130772460, 2130772461, 2130772462, 2130772463, 2130772464};

        public static final int EpaKitCircularProgressView_epakit_progress = 0;

        public static final int EpaKitCircularProgressView_epakit_maxProgress = 1;

        public static final int EpaKitCircularProgressView_epakit_animDuration = 2;

        public static final int EpaKitCircularProgressView_epakit_animSwoopDuration = 3;

        public static final int EpaKitCircularProgressView_epakit_animSyncDuration = 4;

        public static final int EpaKitCircularProgressView_epakit_color = 5;

        public static final int EpaKitCircularProgressView_epakit_thickness = 6;

        public static final int EpaKitCircularProgressView_epakit_indeterminate = 7;

        public static final int EpaKitCircularProgressView_epakit_animAutostart = 8;

        public static final int EpaKitCircularProgressView_epakit_animSteps = 9;

        public static final int EpaKitCircularProgressView_epakit_startAngle = 10;

        public static final int[] EpaKitEarthMoonSystem = {2130772465, 2130772466, 2130772467, 2130772468, 2130772469,
                2130772470, 2130772471, 2130772472, 2130772473, 2130772474, 2130772475, 2130772476, 2130772477};

        public static final int EpaKitEarthMoonSystem_epakit_earthDiameter = 0;

        public static final int EpaKitEarthMoonSystem_epakit_orbitDiameter = 1;

        public static final int EpaKitEarthMoonSystem_epakit_moonDiameter = 2;

        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceThickness = 3;

        public static final int EpaKitEarthMoonSystem_epakit_orbitThickness = 4;

        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor = 5;

        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor = 6;

        public static final int EpaKitEarthMoonSystem_epakit_orbitBgColor = 7;

        public static final int EpaKitEarthMoonSystem_epakit_orbitProgressBgColor = 8;

        public static final int EpaKitEarthMoonSystem_epakit_moonBgColor = 9;

        public static final int EpaKitEarthMoonSystem_epakit_maxAngle = 10;

        public static final int EpaKitEarthMoonSystem_epakit_maxSplitNumber = 11;

        public static final int EpaKitEarthMoonSystem_epakit_splitLineAngle = 12;

        public static final int[] EpaKitPagerSlidingTabStrip = {2130772478, 2130772479, 2130772480, 2130772481,
                2130772482, 2130772483, 2130772484, 2130772485, 2130772486, 2130772487, 2130772488, 2130772489,
                2130772490};

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTextAllCaps = 12;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorHeight = 5;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorColor = 2;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineColor = 3;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerColor = 4;

        public static final int EpaKitPagerSlidingTabStrip_epakitSelectedTabTextColor = 0;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsShouldExpand = 11;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsScrollOffset = 9;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabBackground = 10;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsPadding = 1;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabPaddingLeftRight = 8;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineHeight = 6;

        public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerPadding = 7;

        public static final int[] ImageViewCheckBox = {2130772560, 2130772561, 2130772562, 2130772563};

        public static final int ImageViewCheckBox_checked_bkg = 1;

        public static final int ImageViewCheckBox_unchecked_bkg = 2;

        public static final int ImageViewCheckBox_checked_disabled = 3;

        public static final int ImageViewCheckBox_default_state = 0;

        public static final int[] KitRoundImageView = {2130772568, 2130772569};

        public static final int KitRoundImageView_kitBorderRadius = 0;

        public static final int KitRoundImageView_kitType = 1;

        public static final int[] NewSafeEditText = {2130772650};

        public static final int NewSafeEditText_myKeyboardType = 0;

        public static final int[] PrnRoundImageView = {2130772679, 2130772680};

        public static final int PrnRoundImageView_prnBorderRadius = 0;

        public static final int PrnRoundImageView_prnType = 1;

        public static final int[] RoundImageView = {2130771971, 2130772030, 2130772727};

        public static final int RoundImageView_borderRadius = 0;

        public static final int RoundImageView_type = 1;

        public static final int[] irregularCircle = {2130773085, 2130773086, 2130773087, 2130773088, 2130773089};

        public static final int irregularCircle_normalcolor = 0;

        public static final int irregularCircle_irregularcolor = 1;

        public static final int irregularCircle_innerSize = 2;

        public static final int irregularCircle_ringSize = 3;

        public static final int irregularCircle_imageId = 4;
    }

    public static final class style {
        public static final int AnimBottom = 2131361960;

        public static final int AppBaseTheme = 2131361805;

        public static final int AppTheme = 2131361858;

        public static final int auth_textview_style = 2131362301;

        public static final int base_btn_blue = 2131362307;

        public static final int base_btn_red = 2131362308;

        public static final int bank_card_bottom_text = 2131362305;

        public static final int card_padding = 2131362317;

        public static final int commEdit_img_style = 2131362330;

        public static final int comm_btn_long_style = 2131362331;

        public static final int common_hm_vw = 2131362336;

        public static final int common_hm_vm = 2131362335;

        public static final int common_ho_vw = 2131362338;

        public static final int common_ho_vm = 2131362337;

        public static final int common_hw_vo = 2131362340;

        public static final int common_hw_vw = 2131362341;

        public static final int common_hw_vm = 2131362339;

        public static final int dark_dialog = 2131362346;

        public static final int dialog = 2131362362;

        public static final int dialog_change_fund = 2131362366;

        public static final int dialog_error_retry = 2131362367;

        public static final int dialog_txt_size = 2131362369;

        public static final int dialog_view = 2131362370;

        public static final int epacu_dialog2 = 2131362389;

        public static final int epafusion_customdialog = 2131362390;

        public static final int flat_edit_text = 2131362396;

        public static final int item_setting_padding = 2131362413;

        public static final int kits_dialog = 2131362414;

        public static final int load_progress_style = 2131362419;

        public static final int logon_img_style = 2131362422;

        public static final int mySpinnerStyle = 2131362429;

        public static final int new_pwdcheck_common_hm_vo = 2131362431;

        public static final int new_pwdcheck_common_hm_vw = 2131362432;

        public static final int new_pwdcheck_common_hm_vm = 2131362430;

        public static final int new_pwdcheck_common_ho_vw = 2131362434;

        public static final int new_pwdcheck_common_ho_vm = 2131362433;

        public static final int new_pwdcheck_common_hw_vo = 2131362436;

        public static final int new_pwdcheck_common_hw_vw = 2131362437;

        public static final int new_pwdcheck_common_hw_vm = 2131362435;

        public static final int payment_anim_dialog = 2131362440;

        public static final int picker_dialog_animation = 2131362443;

        public static final int plugin_dialog_txt_size = 2131362458;

        public static final int ppwdiv_sdk_common_hm_vo = 2131362463;

        public static final int ppwdiv_sdk_common_hm_vw = 2131362464;

        public static final int ppwdiv_sdk_common_hm_vm = 2131362462;

        public static final int ppwdiv_sdk_common_ho_vw = 2131362466;

        public static final int ppwdiv_sdk_common_ho_vm = 2131362465;

        public static final int ppwdiv_sdk_common_hw_vo = 2131362468;

        public static final int ppwdiv_sdk_common_hw_vw = 2131362469;

        public static final int ppwdiv_sdk_common_hw_vm = 2131362467;

        public static final int prn_sdk_auth_text_view_style = 2131362473;

        public static final int prn_sdk_text_22 = 2131362488;

        public static final int prn_sdk_common_hm_vm = 2131362477;

        public static final int prn_sdk_common_hm_vo = 2131362478;

        public static final int prn_sdk_common_hm_vw = 2131362479;

        public static final int prn_sdk_common_ho_vw = 2131362481;

        public static final int prn_sdk_common_hw_vm = 2131362482;

        public static final int prn_sdk_common_hw_vo = 2131362483;

        public static final int prn_sdk_common_hw_vw = 2131362484;

        public static final int prn_sdk_dialog_full_screen = 2131362486;

        public static final int prn_sdk_dialog = 2131362485;

        public static final int new_pwdcheck_dialog_fullscreen = 2131362438;

        public static final int ppwdiv_dialog_fullscreen = 2131362461;

        public static final int prn_sdk_rectangle_button_style = 2131362487;

        public static final int prn_sdk_text_23 = 2131362489;

        public static final int prn_sdk_text_24 = 2131362490;

        public static final int prn_sdk_common_ho_vm = 2131362480;

        public static final int prn_sdk_button_red = 2131362475;

        public static final int prn_sdk_card_padding = 2131362476;

        public static final int prn_sdk_btn_long_style = 2131362474;

        public static final int prn_sdk_add_bank_card_fragment_bottom = 2131362471;

        public static final int prn_sdk_anim_bottom = 2131362472;

        public static final int Dialog_Fullscreen = 2131362055;

        public static final int text_light_gray_18 = 2131362578;

        public static final int text_light_gray_20 = 2131362579;

        public static final int text_18 = 2131362556;

        public static final int text_20 = 2131362557;

        public static final int text_22 = 2131362558;

        public static final int text_24 = 2131362559;

        public static final int text_26 = 2131362560;

        public static final int text_28 = 2131362561;

        public static final int title = 2131362585;

        public static final int text_dark_gray_26 = 2131362571;

        public static final int text_white_28 = 2131362581;

        public static final int AnimationFade = 2131361967;

        public static final int applicationTheme = 2131362300;

        public static final int LetterIndexTextViewStyle = 2131362063;

        public static final int text_gray_24 = 2131362575;

        public static final int title_blue = 2131362586;

        public static final int text_gray_22 = 2131362574;

        public static final int BottomDialogAnimation = 2131362025;

        public static final int LetterIndexTextViewStyle2 = 2131362064;
    }

    public static final class string {
        public static final int action_settings = 2131296404;

        public static final int jsonerror = 2131297830;

        public static final int img_description = 2131297793;

        public static final int hello_world = 2131297724;

        public static final int cancel = 2131296322;

        public static final int app_name = 2131296321;

        public static final int credit_card = 2131297049;

        public static final int debit_card = 2131297084;

        public static final int custom_sort_pay_method = 2131297068;

        public static final int deposit_card_head = 2131297106;

        public static final int credit_card_head = 2131297050;

        public static final int add = 2131296409;

        public static final int cardmanage_add_card = 2131296648;

        public static final int checkbox_agree = 2131296834;

        public static final int comp_list_retry_text = 2131297000;

        public static final int mobileverify = 2131298115;

        public static final int error_input_right_realname = 2131297488;

        public static final int dialog_ok = 2131297235;

        public static final int keyboard_enter_text = 2131297846;

        public static final int keyboard_space_tetx = 2131297847;

        public static final int keyboard_top_text = 2131297848;

        public static final int delete_success = 2131297104;

        public static final int balance_withdraw_new = 2131296512;

        public static final int beyond_withdraw_limit = 2131296557;

        public static final int loading = 2131298004;

        public static final int add_account = 2131296410;

        public static final int electronic_ticket = 2131297458;

        public static final int account = 2131296390;

        public static final int input_card_hold_info = 2131297806;

        public static final int card_input_pwd = 2131296646;

        public static final int account_insurance = 2131296392;

        public static final int bill = 2131296558;

        public static final int hint_bill = 2131297728;

        public static final int charge = 2131296806;

        public static final int agree = 2131296424;

        public static final int new_redpkg_withdraw_time = 2131298285;

        public static final int new_redpkg_withdraw_notice = 2131298283;

        public static final int close_success = 2131296904;

        public static final int auth = 2131296499;

        public static final int discount_amount = 2131297253;

        public static final int account_locked_info = 2131296393;

        public static final int get_sms_code = 2131297668;

        public static final int account_locked_info_simple = 2131296394;

        public static final int get_sms_code_again = 2131297669;

        public static final int networkerror = 2131298261;

        public static final int netWorkTimeOut = 2131298246;

        public static final int click_screen_reload = 2131296883;

        public static final int click_refresh = 2131296882;

        public static final int balance_withdraw_bill_detail_new = 2131296510;

        public static final int new_redpkg_withdraw_hint_amount = 2131298280;

        public static final int new_redpkg_withdraw_hint_noamount = 2131298281;

        public static final int id_no_empty = 2131297790;

        public static final int no_network = 2131298324;

        public static final int no_internet = 2131298321;

        public static final int new_pwdcheck_pwd_input_title = 2131298269;

        public static final int new_pwdcheck_simple_pwd_input_title = 2131298270;

        public static final int new_pwdcheck_check_text = 2131298266;

        public static final int new_pwdcheck_forget_pwd = 2131298267;

        public static final int new_pwdcheck_normal_pwd_submit = 2131298268;

        public static final int dialog_confirm = 2131297228;

        public static final int dialog_deny = 2131297231;

        public static final int customsecurity_keyboard_enter_text = 2131297069;

        public static final int customsecurity_keyboard_space_tetx = 2131297070;

        public static final int customsecurity_keyboard_top_text = 2131297071;

        public static final int mobile_charge_input_right_phonenumber = 2131298112;

        public static final int el_account = 2131297457;

        public static final int freeze_amount = 2131297613;

        public static final int dialog_content_pay_order_declare = 2131297230;

        public static final int dialog_title_pay_order_declare = 2131297237;

        public static final int dialog_btn_pay_order_declare = 2131297226;

        public static final int balance_limited = 2131296508;

        public static final int dialog_confirm2 = 2131297229;

        public static final int face_pay_sms_hint = 2131297512;

        public static final int contact_permission_tip = 2131297022;

        public static final int immediately_check = 2131297794;

        public static final int balance_withdraw_banklist_new = 2131296509;

        public static final int contact_permission_tip_without_pop = 2131297023;

        public static final int all_recharge = 2131296429;

        public static final int all_transfer = 2131296430;

        public static final int account_bankcard_num = 2131296391;

        public static final int cp_hot_city = 2131297043;

        public static final int cp_hint_search_box = 2131297042;

        public static final int cp_nothing_found = 2131297047;

        public static final int cp_located_city = 2131297044;

        public static final int cp_locating = 2131297046;

        public static final int cp_located_failed = 2131297045;

        public static final int bank_expiry_explain = 2131296520;

        public static final int bank_check_tip = 2131296516;

        public static final int bank_check_tip2 = 2131296517;

        public static final int bank_safe_explain = 2131296523;

        public static final int bank_safe_explain_title = 2131296524;

        public static final int bank_check_tip3 = 2131296518;

        public static final int bank_check_tip4 = 2131296519;

        public static final int bank_manager_phone_explain = 2131296521;

        public static final int bank_manager_support_banklist = 2131296522;

        public static final int learn_more = 2131297872;

        public static final int card_details = 2131296642;

        public static final int confirm_open_simple_pwd_suggest_str = 2131297017;

        public static final int mobileverify_resend = 2131298116;

        public static final int balance_withdraw_finish_new = 2131296511;

        public static final int account_next = 2131296396;

        public static final int my_balance_withdraw = 2131298181;

        public static final int new_redpkg_withdraw_max_error = 2131298282;

        public static final int new_redpkg_detail_no_data_tips = 2131298276;

        public static final int new_redpkg_detail_no_data_guide = 2131298275;

        public static final int new_redpkg_detail_error_tips = 2131298273;

        public static final int new_redpkg_detail_error_guide = 2131298272;

        public static final int not_open_quick = 2131298349;

        public static final int goto_open_quick = 2131297698;

        public static final int current_account_opened_face_pay = 2131297060;

        public static final int my_balance_withdraw_safe_explain = 2131298182;

        public static final int new_redpkg_withdraw_now = 2131298284;

        public static final int my_cash_wrong_amount = 2131298187;

        public static final int agree_protocol_hint = 2131296425;

        public static final int my_cash_recharge_notice = 2131298186;

        public static final int my_cash_receive_time_tip = 2131298185;

        public static final int my_cash_limit_amount = 2131298184;

        public static final int my_bill_detail_fail_reason = 2131298183;

        public static final int assets_total_assets = 2131296490;

        public static final int assets_yesterday_income = 2131296491;

        public static final int assets_format_no_logon = 2131296489;

        public static final int new_redpkg_detail_balamount = 2131298271;

        public static final int my_balance_card_list = 2131298180;

        public static final int bankcard_open_quick = 2131296525;

        public static final int epafusion_home_title = 2131297476;

        public static final int epafusion_toauth_go = 2131297479;

        public static final int epafusion_toauth_cancel = 2131297478;

        public static final int epafusion_toauth = 2131297477;

        public static final int addbankcard_wrongnumber = 2131296419;

        public static final int new_redpkg_sms_verify_tips_sent = 2131298279;

        public static final int new_redpkg_sms_retry_sent = 2131298277;

        public static final int new_redpkg_sms_verify_fail = 2131298278;

        public static final int no_bind_bank_card = 2131298300;

        public static final int face_pay_protocol = 2131297511;

        public static final int generic_server_error = 2131297660;

        public static final int network_not_normal = 2131298255;

        public static final int network_response_error = 2131298256;

        public static final int network_response_parse_error = 2131298257;

        public static final int balance_fp_guide_new = 2131296507;

        public static final int more_insurance_info = 2131298134;

        public static final int face_upload_fail = 2131297513;

        public static final int balance_withdraw_sms_verify_new = 2131296513;

        public static final int card_info_phonenum = 2131296644;

        public static final int card_info_phonenum_hint = 2131296645;

        public static final int dialog_cancel = 2131297227;

        public static final int hint_account = 2131297727;

        public static final int hint_tiaoxingma = 2131297742;

        public static final int i_agree = 2131297787;

        public static final int input_6_simple_pwd = 2131297805;

        public static final int kits_app_name = 2131297852;

        public static final int kits_keyboard_enter_text = 2131297853;

        public static final int kits_keyboard_space_tetx = 2131297854;

        public static final int kits_keyboard_top_text = 2131297855;

        public static final int kits_pub_cancel = 2131297856;

        public static final int kits_pub_confirm = 2131297857;

        public static final int kits_zxing_toast_cancel = 2131297858;

        public static final int load = 2131297999;

        public static final int new_redpkg_detail_list_nomore = 2131298274;
    }
}
