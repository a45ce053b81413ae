package com.mivaro.mobile.epa.exchangerandomnum;

public final class R {
    public static final class anim {
        public static final int kits_keyboard_popwindow_in = 2131034197;
        public static final int kits_keyboard_popwindow_out = 2131034198;
        public static final int kits_push_down_out = 2131034199;
        public static final int kits_push_up_in = 2131034200;
    }

    public static final class array {
        public static final int kits_keyboard_row1_abc_shift_up = 2131689512;
        public static final int kits_keyboard_row1_num_shift_up = 2131689513;
        public static final int kits_keyboard_row2_abc_shift_up = 2131689514;
        public static final int kits_keyboard_row2_num_shift_down = 2131689515;
        public static final int kits_keyboard_row2_num_shift_up = 2131689516;
        public static final int kits_keyboard_row3_abc_shift_up = 2131689517;
        public static final int kits_keyboard_row3_num_shift_down = 2131689518;
        public static final int kits_keyboard_row3_num_shift_up = 2131689519;
        public static final int kits_sign_row1_array = 2131689520;
        public static final int kits_sign_row2_array = 2131689521;
        public static final int kits_sign_row3_array = 2131689522;
    }

    public static final class attr {
        public static final int del_img_type = 2130772360;
        public static final int digits = 2130772359;
        public static final int edit_type = 2130772357;
        public static final int epakitPstsDividerColor = 2130772482;
        public static final int epakitPstsDividerPadding = 2130772485;
        public static final int epakitPstsIndicatorColor = 2130772480;
        public static final int epakitPstsIndicatorHeight = 2130772483;
        public static final int epakitPstsPadding = 2130772479;
        public static final int epakitPstsScrollOffset = 2130772487;
        public static final int epakitPstsShouldExpand = 2130772489;
        public static final int epakitPstsTabBackground = 2130772488;
        public static final int epakitPstsTabPaddingLeftRight = 2130772486;
        public static final int epakitPstsTextAllCaps = 2130772490;
        public static final int epakitPstsUnderlineColor = 2130772481;
        public static final int epakitPstsUnderlineHeight = 2130772484;
        public static final int epakitSelectedTabTextColor = 2130772478;
        public static final int epakit_animAutostart = 2130772462;
        public static final int epakit_animDuration = 2130772456;
        public static final int epakit_animSteps = 2130772463;
        public static final int epakit_animSwoopDuration = 2130772457;
        public static final int epakit_animSyncDuration = 2130772458;
        public static final int epakit_color = 2130772459;
        public static final int epakit_earthDiameter = 2130772465;
        public static final int epakit_earthSurfaceBgColor = 2130772470;
        public static final int epakit_earthSurfaceProgressBgColor = 2130772471;
        public static final int epakit_earthSurfaceThickness = 2130772468;
        public static final int epakit_indeterminate = 2130772461;
        public static final int epakit_maxAngle = 2130772475;
        public static final int epakit_maxProgress = 2130772455;
        public static final int epakit_maxSplitNumber = 2130772476;
        public static final int epakit_moonBgColor = 2130772474;
        public static final int epakit_moonDiameter = 2130772467;
        public static final int epakit_orbitBgColor = 2130772472;
        public static final int epakit_orbitDiameter = 2130772466;
        public static final int epakit_orbitProgressBgColor = 2130772473;
        public static final int epakit_orbitThickness = 2130772469;
        public static final int epakit_progress = 2130772454;
        public static final int epakit_splitLineAngle = 2130772477;
        public static final int epakit_startAngle = 2130772464;
        public static final int epakit_thickness = 2130772460;
        public static final int hint_txt = 2130772350;
        public static final int inputType = 2130772358;
        public static final int layout_bg = 2130772344;
        public static final int maxLenth = 2130772356;
        public static final int myKeyboardType = 2130772650;
        public static final int noti_img = 2130772345;
        public static final int noti_txt = 2130772346;
        public static final int noti_txt_color = 2130772348;
        public static final int noti_txt_size = 2130772347;
        public static final int show_img = 2130772349;
        public static final int sn_textColor = 2130772351;
        public static final int textHintColor = 2130772352;
        public static final int textHintSize = 2130772354;
        public static final int text_Size = 2130772353;
        public static final int text_color_type = 2130772355;
    }

    public static final class bool {
        public static final int epakit_default_anim_autostart = 2131492876;
        public static final int epakit_default_is_indeterminate = 2131492877;
    }

    public static final class color {
        public static final int T_black = 2131623940;
        public static final int colorWhite = 2131624260;
        public static final int epakit_default_color = 2131624603;
        public static final int kits_black = 2131624782;
        public static final int kits_color_353d44 = 2131624783;
        public static final int kits_color_deep_gray = 2131624784;
        public static final int kits_comm_edit_blue_bg_hint_txt_color = 2131624785;
        public static final int kits_comm_edit_blue_bg_txt_color = 2131624786;
        public static final int kits_comm_edit_normal_hint_txt_color = 2131624787;
        public static final int kits_comm_edit_normal_txt_color = 2131624788;
        public static final int kits_contents_text = 2131624789;
        public static final int kits_encode_view = 2131624790;
        public static final int kits_half_translucent = 2131624791;
        public static final int kits_keyboard_enter_text_color = 2131624792;
        public static final int kits_keyboard_text_color = 2131624793;
        public static final int kits_keyboard_top_text_color = 2131624794;
        public static final int kits_possible_result_points = 2131624795;
        public static final int kits_recharge_bule = 2131624796;
        public static final int kits_red = 2131624797;
        public static final int kits_result_minor_text = 2131624798;
        public static final int kits_result_view = 2131624799;
        public static final int kits_transparent = 2131624800;
        public static final int kits_transparent_background = 2131624801;
        public static final int kits_viewfinder_mask = 2131624802;
        public static final int semitransparent = 2131625245;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427355;
        public static final int activity_vertical_margin = 2131427449;
        public static final int epakit_default_thickness = 2131427942;
        public static final int kits_safe_keyboard_bottom_text_size = 2131428076;
        public static final int kits_safe_keyboard_character_text_size = 2131428077;
        public static final int kits_safe_keyboard_num_text_size = 2131428078;
        public static final int kits_safe_keyboard_text_size = 2131428079;
        public static final int kits_safe_keyboard_top_text_size = 2131428080;
        public static final int kits_text_18sp = 2131428081;
    }

    public static final class drawable {
        public static final int kits_bg_del_edit_input = 2130839707;
        public static final int kits_bg_round_corner_black = 2130839708;
        public static final int kits_comm_edit_bg = 2130839709;
        public static final int kits_dialog_bg = 2130839710;
        public static final int kits_dialog_btn = 2130839711;
        public static final int kits_dialog_btn_left = 2130839712;
        public static final int kits_dialog_btn_normal = 2130839713;
        public static final int kits_dialog_btn_press = 2130839714;
        public static final int kits_dialog_btn_right = 2130839715;
        public static final int kits_dialog_leftbtn_normal = 2130839716;
        public static final int kits_dialog_leftbtn_press = 2130839717;
        public static final int kits_dialog_rightbtn_normal = 2130839718;
        public static final int kits_dialog_rightbtn_press = 2130839719;
        public static final int kits_gesture_patternindicator_grid_focused = 2130839720;
        public static final int kits_gesture_patternindicator_grid_normal = 2130839721;
        public static final int kits_ic_del_edit_input_normal = 2130839722;
        public static final int kits_ic_del_edit_input_press = 2130839723;
        public static final int kits_key_bg = 2130839724;
        public static final int kits_keyboard_character_delete_botton = 2130839725;
        public static final int kits_keyboard_character_enter = 2130839726;
        public static final int kits_keyboard_character_enter_bg_style = 2130839727;
        public static final int kits_keyboard_character_larger_button = 2130839728;
        public static final int kits_keyboard_character_small_button = 2130839729;
        public static final int kits_keyboard_enter_textcolor_style = 2130839730;
        public static final int kits_keyboard_item_bg = 2130839731;
        public static final int kits_keyboard_item_bg_down = 2130839732;
        public static final int kits_keyboard_new_bg = 2130839733;
        public static final int kits_keyboard_new_pop_show = 2130839734;
        public static final int kits_keyboard_num_bg = 2130839735;
        public static final int kits_keyboard_num_bg_hover = 2130839736;
        public static final int kits_keyboard_num_bg_style = 2130839737;
        public static final int kits_keyboard_num_delete_bg_style = 2130839738;
        public static final int kits_keyboard_num_delete_botton = 2130839739;
        public static final int kits_keyboard_num_enter_bg_style = 2130839740;
        public static final int kits_keyboard_top_text_bg = 2130839741;
        public static final int kits_load_progressbar = 2130839742;
        public static final int kits_locus_line = 2130839743;
        public static final int kits_locus_round_click = 2130839744;
        public static final int kits_locus_round_original = 2130839745;
        public static final int kits_logon_del_edit_input = 2130839746;
        public static final int kits_logon_del_edit_input_normal = 2130839747;
        public static final int kits_logon_del_edit_input_press = 2130839748;
        public static final int kits_navbar = 2130839749;
        public static final int kits_toast = 2130839750;
    }

    public static final class id {
        public static final int AllNum = 2131755236;
        public static final int BlankNum = 2131755237;
        public static final int CharacterType = 2131755238;
        public static final int IDCardNo = 2131755215;
        public static final int IDCardNum = 2131755239;
        public static final int PhoneNum = 2131755240;
        public static final int PointNum = 2131755241;
        public static final int action_settings = 2131761644;
        public static final int blue_bg = 2131755208;
        public static final int btn_cancel_scan = 2131758632;
        public static final int comm_del_input_img = 2131756379;
        public static final int comm_input_edit_layout = 2131756374;
        public static final int comm_input_txt = 2131756377;
        public static final int comm_noti_img = 2131756375;
        public static final int comm_noti_input_txt = 2131756376;
        public static final int comm_safe_input_txt = 2131756378;
        public static final int comm_show_img = 2131756380;
        public static final int key_123 = 2131756463;
        public static final int key_ABC = 2131756451;
        public static final int key_a = 2131756442;
        public static final int key_b = 2131756457;
        public static final int key_bottom = 2131756462;
        public static final int key_c = 2131756455;
        public static final int key_d = 2131756444;
        public static final int key_del1 = 2131756461;
        public static final int key_del1_linearlayout = 2131756460;
        public static final int key_e = 2131756433;
        public static final int key_enter = 2131756468;
        public static final int key_f = 2131756445;
        public static final int key_g = 2131756446;
        public static final int key_h = 2131756447;
        public static final int key_i = 2131756438;
        public static final int key_j = 2131756448;
        public static final int key_k = 2131756449;
        public static final int key_l = 2131756450;
        public static final int key_m = 2131756459;
        public static final int key_n = 2131756458;
        public static final int key_o = 2131756439;
        public static final int key_p = 2131756440;
        public static final int key_q = 2131756431;
        public static final int key_r = 2131756434;
        public static final int key_s = 2131756443;
        public static final int key_space = 2131756466;
        public static final int key_t = 2131756435;
        public static final int key_u = 2131756437;
        public static final int key_v = 2131756456;
        public static final int key_w = 2131756432;
        public static final int key_x = 2131756454;
        public static final int key_y = 2131756436;
        public static final int key_z = 2131756453;
        public static final int keyboard_charerter_layout = 2131756429;
        public static final int keyboard_charerter_sign_ll_key_area = 2131756428;
        public static final int keyboard_dianhao = 2131756467;
        public static final int keyboard_douhao = 2131756465;
        public static final int keyboard_goto_sign = 2131756464;
        public static final int keyboard_number_button_delete = 2131756486;
        public static final int keyboard_number_button_enter = 2131756487;
        public static final int keyboard_number_row_four = 2131756482;
        public static final int keyboard_number_row_one = 2131756470;
        public static final int keyboard_number_row_three = 2131756478;
        public static final int keyboard_number_row_two = 2131756474;
        public static final int keyboard_number_style_layout = 2131756469;
        public static final int keyboard_number_text_character = 2131756483;
        public static final int keyboard_number_text_eight = 2131756480;
        public static final int keyboard_number_text_fine = 2131756476;
        public static final int keyboard_number_text_four = 2131756475;
        public static final int keyboard_number_text_nine = 2131756481;
        public static final int keyboard_number_text_one = 2131756471;
        public static final int keyboard_number_text_seven = 2131756479;
        public static final int keyboard_number_text_sign = 2131756485;
        public static final int keyboard_number_text_six = 2131756477;
        public static final int keyboard_number_text_three = 2131756473;
        public static final int keyboard_number_text_two = 2131756472;
        public static final int keyboard_number_text_zero = 2131756484;
        public static final int keyboard_sign_aitehao = 2131756491;
        public static final int keyboard_sign_andhao = 2131756496;
        public static final int keyboard_sign_baifenhao = 2131756494;
        public static final int keyboard_sign_bolanghao = 2131756508;
        public static final int keyboard_sign_del_button = 2131756519;
        public static final int keyboard_sign_dengyuhao = 2131756503;
        public static final int keyboard_sign_dianhao = 2131756512;
        public static final int keyboard_sign_dingjiaohao = 2131756495;
        public static final int keyboard_sign_dollor = 2131756493;
        public static final int keyboard_sign_douhao = 2131756511;
        public static final int keyboard_sign_fenhao = 2131756506;
        public static final int keyboard_sign_gantanhao = 2131756490;
        public static final int keyboard_sign_jiahao = 2131756501;
        public static final int keyboard_sign_jianhao = 2131756502;
        public static final int keyboard_sign_jinhao = 2131756492;
        public static final int keyboard_sign_layout = 2131756488;
        public static final int keyboard_sign_maohao = 2131756505;
        public static final int keyboard_sign_row1 = 2131756489;
        public static final int keyboard_sign_row2 = 2131756500;
        public static final int keyboard_sign_row3 = 2131756510;
        public static final int keyboard_sign_shuhao = 2131756509;
        public static final int keyboard_sign_wenhao = 2131756507;
        public static final int keyboard_sign_xiahuaxianhao = 2131756504;
        public static final int keyboard_sign_xinghao = 2131756497;
        public static final int keyboard_sign_youdakuohao = 2131756518;
        public static final int keyboard_sign_youjianjiaohao = 2131756514;
        public static final int keyboard_sign_youkuohao = 2131756499;
        public static final int keyboard_sign_youzhongkuohao = 2131756516;
        public static final int keyboard_sign_zuodakuohao = 2131756517;
        public static final int keyboard_sign_zuojianjiaohao = 2131756513;
        public static final int keyboard_sign_zuokuohao = 2131756498;
        public static final int keyboard_sign_zuozhongkuohao = 2131756515;
        public static final int kits_auto_focus = 2131755065;
        public static final int kits_decode = 2131755066;
        public static final int kits_decode_failed = 2131755067;
        public static final int kits_decode_pause = 2131755068;
        public static final int kits_decode_succeeded = 2131755069;
        public static final int kits_dialog_content = 2131758636;
        public static final int kits_dialog_large_content = 2131758635;
        public static final int kits_dialog_left_btn = 2131758637;
        public static final int kits_dialog_right_btn = 2131758638;
        public static final int kits_dialog_small_content = 2131758634;
        public static final int kits_dialog_title = 2131758633;
        public static final int kits_encode_failed = 2131755070;
        public static final int kits_encode_succeeded = 2131755071;
        public static final int kits_launch_product_query = 2131755072;
        public static final int kits_quit = 2131755073;
        public static final int kits_restart_preview = 2131755074;
        public static final int kits_return_scan_result = 2131755075;
        public static final int ll_key_area = 2131756427;
        public static final int moneyNum = 2131755216;
        public static final int myKeyboard = 2131755209;
        public static final int newkeyboard = 2131756425;
        public static final int none = 2131755135;
        public static final int normal = 2131755142;
        public static final int numAndChars = 2131755217;
        public static final int number = 2131755211;
        public static final int phone = 2131755212;
        public static final int preview_view = 2131758630;
        public static final int progress_txt = 2131757193;
        public static final int row1_frame = 2131756430;
        public static final int row2_frame = 2131756441;
        public static final int row3_frame = 2131756452;
        public static final int safe = 2131755210;
        public static final int safeNote = 2131756426;
        public static final int textPassword = 2131755213;
        public static final int textVisiblePassword = 2131755214;
        public static final int toast = 2131758639;
        public static final int viewfinder_view = 2131758631;
    }

    public static final class integer {
        public static final int epakit_default_anim_duration = 2131558429;
        public static final int epakit_default_anim_steps = 2131558430;
        public static final int epakit_default_anim_swoop_duration = 2131558431;
        public static final int epakit_default_anim_sync_duration = 2131558432;
        public static final int epakit_default_max_progress = 2131558433;
        public static final int epakit_default_progress = 2131558434;
        public static final int epakit_default_start_angle = 2131558435;
    }

    public static final class layout {
        public static final int activity_main = 2130968665;
        public static final int kits_camera = 2130969444;
        public static final int kits_comm_input_edit_layout = 2130969445;
        public static final int kits_dialog_fingerprint = 2130969446;
        public static final int kits_dialog_progress = 2130969447;
        public static final int kits_keyboard_new_layout = 2130969448;
        public static final int kits_keyboard_number_style_layout = 2130969449;
        public static final int kits_keyboard_sign_style_layout = 2130969450;
        public static final int kits_toast = 2130969451;
    }

    public static final class menu {
        public static final int menu_main = 2131820550;
    }

    public static final class raw {
        public static final int kits_beep = 2131230738;
    }

    public static final class string {
        public static final int action_settings = 2131296404;
        public static final int app_name = 2131296321;
        public static final int click_refresh = 2131296882;
        public static final int comp_list_retry_text = 2131297000;
        public static final int generic_server_error = 2131297660;
        public static final int hello_world = 2131297724;
        public static final int kits_app_name = 2131297852;
        public static final int kits_keyboard_enter_text = 2131297853;
        public static final int kits_keyboard_space_tetx = 2131297854;
        public static final int kits_keyboard_top_text = 2131297855;
        public static final int kits_pub_cancel = 2131297856;
        public static final int kits_pub_confirm = 2131297857;
        public static final int kits_zxing_toast_cancel = 2131297858;
        public static final int netWorkTimeOut = 2131298246;
        public static final int network_response_parse_error = 2131298257;
        public static final int networkerror = 2131298261;
        public static final int no_internet = 2131298321;
        public static final int no_network = 2131298324;
        public static final int slow_network_speed = 2131299359;
    }

    public static final class style {
        public static final int commEdit_img_style = 2131362330;
        public static final int kits_dialog = 2131362414;
        public static final int load_progress_style = 2131362419;
        public static final int text_22 = 2131362558;
        public static final int text_28 = 2131362561;
        public static final int text_white_28 = 2131362581;
    }

    public static final class styleable {
        public static final int[] CommEdit = {2130772344, 2130772345, 2130772346, 2130772347, 2130772348, 2130772349, 2130772350, 2130772351, 2130772352, 2130772353, 2130772354, 2130772355, 2130772356, 2130772357, 2130772358, 2130772359, 2130772360, 2130772361};
        public static final int CommEdit_del_img_type = 16;
        public static final int CommEdit_digits = 15;
        public static final int CommEdit_edit_type = 13;
        public static final int CommEdit_hint_txt = 6;
        public static final int CommEdit_inputType = 14;
        public static final int CommEdit_layout_bg = 0;
        public static final int CommEdit_maxLenth = 12;
        public static final int CommEdit_noti_img = 1;
        public static final int CommEdit_noti_txt = 2;
        public static final int CommEdit_noti_txt_color = 4;
        public static final int CommEdit_noti_txt_size = 3;
        public static final int CommEdit_show_img = 5;
        public static final int CommEdit_sn_textColor = 7;
        public static final int CommEdit_textHintColor = 8;
        public static final int CommEdit_textHintSize = 10;
        public static final int CommEdit_text_Size = 9;
        public static final int CommEdit_text_color_type = 11;
        public static final int[] EpaKitCircularProgressView = {2130772454, 2130772455, 2130772456, 2130772457, 2130772458, 2130772459, 2130772460, 2130772461, 2130772462, 2130772463, 2130772464};
        public static final int EpaKitCircularProgressView_epakit_animAutostart = 8;
        public static final int EpaKitCircularProgressView_epakit_animDuration = 2;
        public static final int EpaKitCircularProgressView_epakit_animSteps = 9;
        public static final int EpaKitCircularProgressView_epakit_animSwoopDuration = 3;
        public static final int EpaKitCircularProgressView_epakit_animSyncDuration = 4;
        public static final int EpaKitCircularProgressView_epakit_color = 5;
        public static final int EpaKitCircularProgressView_epakit_indeterminate = 7;
        public static final int EpaKitCircularProgressView_epakit_maxProgress = 1;
        public static final int EpaKitCircularProgressView_epakit_progress = 0;
        public static final int EpaKitCircularProgressView_epakit_startAngle = 10;
        public static final int EpaKitCircularProgressView_epakit_thickness = 6;
        public static final int[] EpaKitEarthMoonSystem = {2130772465, 2130772466, 2130772467, 2130772468, 2130772469, 2130772470, 2130772471, 2130772472, 2130772473, 2130772474, 2130772475, 2130772476, 2130772477};
        public static final int EpaKitEarthMoonSystem_epakit_earthDiameter = 0;
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor = 5;
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor = 6;
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceThickness = 3;
        public static final int EpaKitEarthMoonSystem_epakit_maxAngle = 10;
        public static final int EpaKitEarthMoonSystem_epakit_maxSplitNumber = 11;
        public static final int EpaKitEarthMoonSystem_epakit_moonBgColor = 9;
        public static final int EpaKitEarthMoonSystem_epakit_moonDiameter = 2;
        public static final int EpaKitEarthMoonSystem_epakit_orbitBgColor = 7;
        public static final int EpaKitEarthMoonSystem_epakit_orbitDiameter = 1;
        public static final int EpaKitEarthMoonSystem_epakit_orbitProgressBgColor = 8;
        public static final int EpaKitEarthMoonSystem_epakit_orbitThickness = 4;
        public static final int EpaKitEarthMoonSystem_epakit_splitLineAngle = 12;
        public static final int[] EpaKitPagerSlidingTabStrip = {2130772478, 2130772479, 2130772480, 2130772481, 2130772482, 2130772483, 2130772484, 2130772485, 2130772486, 2130772487, 2130772488, 2130772489, 2130772490};
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerColor = 4;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerPadding = 7;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorColor = 2;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorHeight = 5;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsPadding = 1;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsScrollOffset = 9;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsShouldExpand = 11;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabBackground = 10;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabPaddingLeftRight = 8;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTextAllCaps = 12;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineColor = 3;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineHeight = 6;
        public static final int EpaKitPagerSlidingTabStrip_epakitSelectedTabTextColor = 0;
        public static final int[] NewSafeEditText = {2130772650};
        public static final int NewSafeEditText_myKeyboardType = 0;
    }
}
