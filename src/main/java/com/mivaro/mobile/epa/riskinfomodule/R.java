package com.mivaro.mobile.epa.riskinfomodule;

public final class R {

    public static final class anim {
        public static final int kits_keyboard_popwindow_in = 0x7f050055;
        public static final int kits_keyboard_popwindow_out = 0x7f050056;
        public static final int kits_push_down_out = 0x7f050057;
        public static final int kits_push_up_in = 0x7f050058;
    }


    public static final class array {
        public static final int kits_keyboard_row1_abc_shift_up = 0x7f0f0028;
        public static final int kits_keyboard_row1_num_shift_up = 0x7f0f0029;
        public static final int kits_keyboard_row2_abc_shift_up = 0x7f0f002a;
        public static final int kits_keyboard_row2_num_shift_down = 0x7f0f002b;
        public static final int kits_keyboard_row2_num_shift_up = 0x7f0f002c;
        public static final int kits_keyboard_row3_abc_shift_up = 0x7f0f002d;
        public static final int kits_keyboard_row3_num_shift_down = 0x7f0f002e;
        public static final int kits_keyboard_row3_num_shift_up = 0x7f0f002f;
        public static final int kits_sign_row1_array = 0x7f0f0030;
        public static final int kits_sign_row2_array = 0x7f0f0031;
        public static final int kits_sign_row3_array = 0x7f0f0032;
    }

    public static final class attr {
        public static final int del_img_type = 0x7f010188;
        public static final int digits = 0x7f010187;
        public static final int edit_type = 0x7f010185;
        public static final int epakitPstsDividerColor = 0x7f010202;
        public static final int epakitPstsDividerPadding = 0x7f010205;
        public static final int epakitPstsIndicatorColor = 0x7f010200;
        public static final int epakitPstsIndicatorHeight = 0x7f010203;
        public static final int epakitPstsPadding = 0x7f0101ff;
        public static final int epakitPstsScrollOffset = 0x7f010207;
        public static final int epakitPstsShouldExpand = 0x7f010209;
        public static final int epakitPstsTabBackground = 0x7f010208;
        public static final int epakitPstsTabPaddingLeftRight = 0x7f010206;
        public static final int epakitPstsTextAllCaps = 0x7f01020a;
        public static final int epakitPstsUnderlineColor = 0x7f010201;
        public static final int epakitPstsUnderlineHeight = 0x7f010204;
        public static final int epakitSelectedTabTextColor = 0x7f0101fe;
        public static final int epakit_animAutostart = 0x7f0101ee;
        public static final int epakit_animDuration = 0x7f0101e8;
        public static final int epakit_animSteps = 0x7f0101ef;
        public static final int epakit_animSwoopDuration = 0x7f0101e9;
        public static final int epakit_animSyncDuration = 0x7f0101ea;
        public static final int epakit_color = 0x7f0101eb;
        public static final int epakit_earthDiameter = 0x7f0101f1;
        public static final int epakit_earthSurfaceBgColor = 0x7f0101f6;
        public static final int epakit_earthSurfaceProgressBgColor = 0x7f0101f7;
        public static final int epakit_earthSurfaceThickness = 0x7f0101f4;
        public static final int epakit_indeterminate = 0x7f0101ed;
        public static final int epakit_maxAngle = 0x7f0101fb;
        public static final int epakit_maxProgress = 0x7f0101e7;
        public static final int epakit_maxSplitNumber = 0x7f0101fc;
        public static final int epakit_moonBgColor = 0x7f0101fa;
        public static final int epakit_moonDiameter = 0x7f0101f3;
        public static final int epakit_orbitBgColor = 0x7f0101f8;
        public static final int epakit_orbitDiameter = 0x7f0101f2;
        public static final int epakit_orbitProgressBgColor = 0x7f0101f9;
        public static final int epakit_orbitThickness = 0x7f0101f5;
        public static final int epakit_progress = 0x7f0101e6;
        public static final int epakit_splitLineAngle = 0x7f0101fd;
        public static final int epakit_startAngle = 0x7f0101f0;
        public static final int epakit_thickness = 0x7f0101ec;
        public static final int hint_txt = 0x7f01017e;
        public static final int inputType = 0x7f010186;
        public static final int kitBorderRadius = 0x7f010258;
        public static final int kitType = 0x7f010259;
        public static final int layout_bg = 0x7f010178;
        public static final int maxLenth = 0x7f010184;
        public static final int myKeyboardType = 0x7f0102aa;
        public static final int noti_img = 0x7f010179;
        public static final int noti_txt = 0x7f01017a;
        public static final int noti_txt_color = 0x7f01017c;
        public static final int noti_txt_size = 0x7f01017b;
        public static final int show_img = 0x7f01017d;
        public static final int sn_textColor = 0x7f01017f;
        public static final int textHintColor = 0x7f010180;
        public static final int textHintSize = 0x7f010182;
        public static final int text_Size = 0x7f010181;
        public static final int text_color_type = 0x7f010183;
    }

    public static final class styleable {
        public static final int CommEdit_del_img_type = 16;
        /**
          comm edit edit_type
          set digits
         */
        public static final int CommEdit_digits = 15;
        /**
          comm edit edit_type
          comm safe keyboard type
         */
        public static final int CommEdit_edit_type = 13;
        public static final int CommEdit_hint_txt = 6;
        /**
          comm edit edit_type
          set InputType
         */
        public static final int CommEdit_inputType = 14;
        /**
          comm edit background bg
         */
        public static final int CommEdit_layout_bg = 0;
        /**
          comm edit edit_type
          comm edit max count len
         */
        public static final int CommEdit_maxLenth = 12;
        /**
          comm edit noti_img attr
          comm edit noti_img
         */
        public static final int CommEdit_noti_img = 1;
        /**
          comm edit noti_txt attr
          comm edit noti_txt
         */
        public static final int CommEdit_noti_txt = 2;
        /**
          comm edit noti_txt_color attr
          comm edit noti_txt_color
         */
        public static final int CommEdit_noti_txt_color = 4;
        /**
          comm edit noti_txt_size attr
          comm edit noti_txt_size
         */
        public static final int CommEdit_noti_txt_size = 3;
        /**
          comm edit img_show attr
          comm edit img_show
         */
        public static final int CommEdit_show_img = 5;
        /**
          comm edit text attr
          comm edit text color
         */
        public static final int CommEdit_sn_textColor = 7;
        public static final int CommEdit_textHintColor = 8;
        public static final int CommEdit_textHintSize = 10;
        public static final int CommEdit_text_Size = 9;
        /**
          comm edit edit_type
          comm edit text color type
         */
        public static final int CommEdit_text_color_type = 11;
        public static final int EpaKitCircularProgressView_epakit_animAutostart = 8;
        /**
          time taken in milliseconds for the circle to animate a single step
         */
        public static final int EpaKitCircularProgressView_epakit_animDuration = 2;
        /**
          number of steps taken for one cycle of the indeterminate animation
         */
        public static final int EpaKitCircularProgressView_epakit_animSteps = 9;
        /**
          time taken in milliseconds for the circle's arc to grow and shrink
         */
        public static final int EpaKitCircularProgressView_epakit_animSwoopDuration = 3;
        /**
          time taken, in milliseconds, for the arc to start growing in the indeterminate style once the circle has finished animating
         */
        public static final int EpaKitCircularProgressView_epakit_animSyncDuration = 4;
        /**
          color of the circular progress
         */
        public static final int EpaKitCircularProgressView_epakit_color = 5;
        public static final int EpaKitCircularProgressView_epakit_indeterminate = 7;
        public static final int EpaKitCircularProgressView_epakit_maxProgress = 1;
        /**
          current progress can be modified
         */
        public static final int EpaKitCircularProgressView_epakit_progress = 0;
        /**
          the initial rotation angle in degrees
         */
        public static final int EpaKitCircularProgressView_epakit_startAngle = 10;
        public static final int EpaKitCircularProgressView_epakit_thickness = 6;
        public static final int EpaKitEarthMoonSystem_epakit_earthDiameter = 0;
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor = 5;
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor = 6;
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceThickness = 3;
        /**
          maximum angle for split line
         */
        public static final int EpaKitEarthMoonSystem_epakit_maxAngle = 10;
        /**
          maximum split number
         */
        public static final int EpaKitEarthMoonSystem_epakit_maxSplitNumber = 11;
        /**
          color of moon's background (as #rgb, #argb, #rrggbb, or #aarrggbb)
         */
        public static final int EpaKitEarthMoonSystem_epakit_moonBgColor = 9;
        /**
          default moon diameter
         */
        public static final int EpaKitEarthMoonSystem_epakit_moonDiameter = 2;
        public static final int EpaKitEarthMoonSystem_epakit_orbitBgColor = 7;
        /**
          default orbit diameter
         */
        public static final int EpaKitEarthMoonSystem_epakit_orbitDiameter = 1;
        public static final int EpaKitEarthMoonSystem_epakit_orbitProgressBgColor = 8;
        public static final int EpaKitEarthMoonSystem_epakit_orbitThickness = 4;
        /**
          angle for each split line
         */
        public static final int EpaKitEarthMoonSystem_epakit_splitLineAngle = 12;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerColor = 4;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerPadding = 7;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorColor = 2;
        /**
          底部Indicator, 也就是滑动后显式滑动的bar高度
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorHeight = 5;
        /**
          按钮padding，第一个按钮左padding，最后一个按钮右padding
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsPadding = 1;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsScrollOffset = 9;
        /**
          按钮宽度是否充满窗口
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsShouldExpand = 11;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabBackground = 10;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabPaddingLeftRight = 8;
        /**
          button字母大写
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTextAllCaps = 12;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineColor = 3;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineHeight = 6;
        /**
          选中的文字颜色
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitSelectedTabTextColor = 0;
        /**
          kit shap image view attr
          kit shap border radius
         */
        public static final int KitRoundImageView_kitBorderRadius = 0;
        /**
          kit shap image view atte
          kit shap type
         */
        public static final int KitRoundImageView_kitType = 1;
        /**
          sn attr
          sn keyboard type
         */
        public static final int NewSafeEditText_myKeyboardType = 0;
        public static final int[] CommEdit = {0x7f010178, 0x7f010179, 0x7f01017a, 0x7f01017b, 0x7f01017c,
                0x7f01017d, 0x7f01017e, 0x7f01017f, 0x7f010180, 0x7f010181, 0x7f010182, 0x7f010183, 0x7f010184,
                0x7f010185, 0x7f010186, 0x7f010187, 0x7f010188, 0x7f010189};
        public static final int[] EpaKitCircularProgressView = {0x7f0101e6, 0x7f0101e7, 0x7f0101e8, 0x7f0101e9,
                0x7f0101ea, 0x7f0101eb, 0x7f0101ec, 0x7f0101ed, 0x7f0101ee, 0x7f0101ef, 0x7f0101f0};
        public static final int[] EpaKitEarthMoonSystem = {0x7f0101f1, 0x7f0101f2, 0x7f0101f3, 0x7f0101f4,
                0x7f0101f5, 0x7f0101f6, 0x7f0101f7, 0x7f0101f8, 0x7f0101f9, 0x7f0101fa, 0x7f0101fb, 0x7f0101fc,
                0x7f0101fd};
        public static final int[] EpaKitPagerSlidingTabStrip = {0x7f0101fe, 0x7f0101ff, 0x7f010200, 0x7f010201,
                0x7f010202, 0x7f010203, 0x7f010204, 0x7f010205, 0x7f010206, 0x7f010207, 0x7f010208, 0x7f010209,
                0x7f01020a};
        public static final int[] KitRoundImageView = {0x7f010258, 0x7f010259};
        public static final int[] NewSafeEditText = {0x7f0102aa};
    }

    public static final class bool {
        public static final int epakit_default_anim_autostart = 0x7f0c000c;
        public static final int epakit_default_is_indeterminate = 0x7f0c000d;
    }

    public static final class color {
        public static final int T_black = 0x7f0e0004;
        public static final int colorWhite = 0x7f0e0144;
        public static final int epakit_default_color = 0x7f0e029b;
        public static final int kits_black = 0x7f0e034e;
        public static final int kits_color_353d44 = 0x7f0e034f;
        public static final int kits_color_deep_gray = 0x7f0e0350;
        public static final int kits_comm_edit_blue_bg_hint_txt_color = 0x7f0e0351;
        public static final int kits_comm_edit_blue_bg_txt_color = 0x7f0e0352;
        public static final int kits_comm_edit_normal_hint_txt_color = 0x7f0e0353;
        public static final int kits_comm_edit_normal_txt_color = 0x7f0e0354;
        public static final int kits_contents_text = 0x7f0e0355;
        public static final int kits_encode_view = 0x7f0e0356;
        public static final int kits_half_translucent = 0x7f0e0357;
        public static final int kits_keyboard_enter_text_color = 0x7f0e0358;
        public static final int kits_keyboard_text_color = 0x7f0e0359;
        public static final int kits_keyboard_top_text_color = 0x7f0e035a;
        public static final int kits_possible_result_points = 0x7f0e035b;
        public static final int kits_recharge_bule = 0x7f0e035c;
        public static final int kits_red = 0x7f0e035d;
        public static final int kits_result_minor_text = 0x7f0e035e;
        public static final int kits_result_view = 0x7f0e035f;
        public static final int kits_transparent = 0x7f0e0360;
        public static final int kits_transparent_background = 0x7f0e0361;
        public static final int kits_viewfinder_mask = 0x7f0e0362;
        public static final int semitransparent = 0x7f0e051d;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0b001b;
        public static final int activity_vertical_margin = 0x7f0b0079;
        public static final int epakit_default_thickness = 0x7f0b0266;
        public static final int kits_safe_keyboard_bottom_text_size = 0x7f0b02ec;
        public static final int kits_safe_keyboard_character_text_size = 0x7f0b02ed;
        public static final int kits_safe_keyboard_num_text_size = 0x7f0b02ee;
        public static final int kits_safe_keyboard_text_size = 0x7f0b02ef;
        public static final int kits_safe_keyboard_top_text_size = 0x7f0b02f0;
        public static final int kits_text_18sp = 0x7f0b02f1;
    }

    public static final class drawable {
        public static final int kits_bg_del_edit_input = 0x7f02089b;
        public static final int kits_bg_round_corner_black = 0x7f02089c;
        public static final int kits_comm_edit_bg = 0x7f02089d;
        public static final int kits_dialog_bg = 0x7f02089e;
        public static final int kits_dialog_btn = 0x7f02089f;
        public static final int kits_dialog_btn_left = 0x7f0208a0;
        public static final int kits_dialog_btn_normal = 0x7f0208a1;
        public static final int kits_dialog_btn_press = 0x7f0208a2;
        public static final int kits_dialog_btn_right = 0x7f0208a3;
        public static final int kits_dialog_leftbtn_normal = 0x7f0208a4;
        public static final int kits_dialog_leftbtn_press = 0x7f0208a5;
        public static final int kits_dialog_rightbtn_normal = 0x7f0208a6;
        public static final int kits_dialog_rightbtn_press = 0x7f0208a7;
        public static final int kits_gesture_patternindicator_grid_focused = 0x7f0208a8;
        public static final int kits_gesture_patternindicator_grid_normal = 0x7f0208a9;
        public static final int kits_ic_del_edit_input_normal = 0x7f0208aa;
        public static final int kits_ic_del_edit_input_press = 0x7f0208ab;
        public static final int kits_key_bg = 0x7f0208ac;
        public static final int kits_keyboard_character_delete_botton = 0x7f0208ad;
        public static final int kits_keyboard_character_enter = 0x7f0208ae;
        public static final int kits_keyboard_character_enter_bg_style = 0x7f0208af;
        public static final int kits_keyboard_character_larger_button = 0x7f0208b0;
        public static final int kits_keyboard_character_small_button = 0x7f0208b1;
        public static final int kits_keyboard_enter_textcolor_style = 0x7f0208b2;
        public static final int kits_keyboard_item_bg = 0x7f0208b3;
        public static final int kits_keyboard_item_bg_down = 0x7f0208b4;
        public static final int kits_keyboard_new_bg = 0x7f0208b5;
        public static final int kits_keyboard_new_pop_show = 0x7f0208b6;
        public static final int kits_keyboard_num_bg = 0x7f0208b7;
        public static final int kits_keyboard_num_bg_hover = 0x7f0208b8;
        public static final int kits_keyboard_num_bg_style = 0x7f0208b9;
        public static final int kits_keyboard_num_delete_bg_style = 0x7f0208ba;
        public static final int kits_keyboard_num_delete_botton = 0x7f0208bb;
        public static final int kits_keyboard_num_enter_bg_style = 0x7f0208bc;
        public static final int kits_keyboard_top_text_bg = 0x7f0208bd;
        public static final int kits_load_progressbar = 0x7f0208be;
        public static final int kits_locus_line = 0x7f0208bf;
        public static final int kits_locus_round_click = 0x7f0208c0;
        public static final int kits_locus_round_original = 0x7f0208c1;
        public static final int kits_logon_del_edit_input = 0x7f0208c2;
        public static final int kits_logon_del_edit_input_normal = 0x7f0208c3;
        public static final int kits_logon_del_edit_input_press = 0x7f0208c4;
        public static final int kits_navbar = 0x7f0208c5;
        public static final int kits_toast = 0x7f0208c6;
    }

    public static final class id {
        public static final int AllNum = 0x7f1000e4;
        public static final int BlankNum = 0x7f1000e5;
        public static final int CharacterType = 0x7f1000e6;
        public static final int IDCardNo = 0x7f1000cf;
        public static final int IDCardNum = 0x7f1000e7;
        public static final int PhoneNum = 0x7f1000e8;
        public static final int PointNum = 0x7f1000e9;
        public static final int action_settings = 0x7f1019ec;
        public static final int blue_bg = 0x7f1000c8;
        public static final int btn_cancel_scan = 0x7f100e28;
        public static final int circle = 0x7f100080;
        public static final int comm_del_input_img = 0x7f10055b;
        public static final int comm_input_edit_layout = 0x7f100556;
        public static final int comm_input_txt = 0x7f100559;
        public static final int comm_noti_img = 0x7f100557;
        public static final int comm_noti_input_txt = 0x7f100558;
        public static final int comm_safe_input_txt = 0x7f10055a;
        public static final int comm_show_img = 0x7f10055c;
        public static final int key_123 = 0x7f1005af;
        public static final int key_ABC = 0x7f1005a3;
        public static final int key_a = 0x7f10059a;
        public static final int key_b = 0x7f1005a9;
        public static final int key_bottom = 0x7f1005ae;
        public static final int key_c = 0x7f1005a7;
        public static final int key_d = 0x7f10059c;
        public static final int key_del1 = 0x7f1005ad;
        public static final int key_del1_linearlayout = 0x7f1005ac;
        public static final int key_e = 0x7f100591;
        public static final int key_enter = 0x7f1005b4;
        public static final int key_f = 0x7f10059d;
        public static final int key_g = 0x7f10059e;
        public static final int key_h = 0x7f10059f;
        public static final int key_i = 0x7f100596;
        public static final int key_j = 0x7f1005a0;
        public static final int key_k = 0x7f1005a1;
        public static final int key_l = 0x7f1005a2;
        public static final int key_m = 0x7f1005ab;
        public static final int key_n = 0x7f1005aa;
        public static final int key_o = 0x7f100597;
        public static final int key_p = 0x7f100598;
        public static final int key_q = 0x7f10058f;
        public static final int key_r = 0x7f100592;
        public static final int key_s = 0x7f10059b;
        public static final int key_space = 0x7f1005b2;
        public static final int key_t = 0x7f100593;
        public static final int key_u = 0x7f100595;
        public static final int key_v = 0x7f1005a8;
        public static final int key_w = 0x7f100590;
        public static final int key_x = 0x7f1005a6;
        public static final int key_y = 0x7f100594;
        public static final int key_z = 0x7f1005a5;
        public static final int keyboard_charerter_layout = 0x7f10058d;
        public static final int keyboard_charerter_sign_ll_key_area = 0x7f10058c;
        public static final int keyboard_dianhao = 0x7f1005b3;
        public static final int keyboard_douhao = 0x7f1005b1;
        public static final int keyboard_goto_sign = 0x7f1005b0;
        public static final int keyboard_number_button_delete = 0x7f1005c6;
        public static final int keyboard_number_button_enter = 0x7f1005c7;
        public static final int keyboard_number_row_four = 0x7f1005c2;
        public static final int keyboard_number_row_one = 0x7f1005b6;
        public static final int keyboard_number_row_three = 0x7f1005be;
        public static final int keyboard_number_row_two = 0x7f1005ba;
        public static final int keyboard_number_style_layout = 0x7f1005b5;
        public static final int keyboard_number_text_character = 0x7f1005c3;
        public static final int keyboard_number_text_eight = 0x7f1005c0;
        public static final int keyboard_number_text_fine = 0x7f1005bc;
        public static final int keyboard_number_text_four = 0x7f1005bb;
        public static final int keyboard_number_text_nine = 0x7f1005c1;
        public static final int keyboard_number_text_one = 0x7f1005b7;
        public static final int keyboard_number_text_seven = 0x7f1005bf;
        public static final int keyboard_number_text_sign = 0x7f1005c5;
        public static final int keyboard_number_text_six = 0x7f1005bd;
        public static final int keyboard_number_text_three = 0x7f1005b9;
        public static final int keyboard_number_text_two = 0x7f1005b8;
        public static final int keyboard_number_text_zero = 0x7f1005c4;
        public static final int keyboard_sign_aitehao = 0x7f1005cb;
        public static final int keyboard_sign_andhao = 0x7f1005d0;
        public static final int keyboard_sign_baifenhao = 0x7f1005ce;
        public static final int keyboard_sign_bolanghao = 0x7f1005dc;
        public static final int keyboard_sign_del_button = 0x7f1005e7;
        public static final int keyboard_sign_dengyuhao = 0x7f1005d7;
        public static final int keyboard_sign_dianhao = 0x7f1005e0;
        public static final int keyboard_sign_dingjiaohao = 0x7f1005cf;
        public static final int keyboard_sign_dollor = 0x7f1005cd;
        public static final int keyboard_sign_douhao = 0x7f1005df;
        public static final int keyboard_sign_fenhao = 0x7f1005da;
        public static final int keyboard_sign_gantanhao = 0x7f1005ca;
        public static final int keyboard_sign_jiahao = 0x7f1005d5;
        public static final int keyboard_sign_jianhao = 0x7f1005d6;
        public static final int keyboard_sign_jinhao = 0x7f1005cc;
        public static final int keyboard_sign_layout = 0x7f1005c8;
        public static final int keyboard_sign_maohao = 0x7f1005d9;
        public static final int keyboard_sign_row1 = 0x7f1005c9;
        public static final int keyboard_sign_row2 = 0x7f1005d4;
        public static final int keyboard_sign_row3 = 0x7f1005de;
        public static final int keyboard_sign_shuhao = 0x7f1005dd;
        public static final int keyboard_sign_wenhao = 0x7f1005db;
        public static final int keyboard_sign_xiahuaxianhao = 0x7f1005d8;
        public static final int keyboard_sign_xinghao = 0x7f1005d1;
        public static final int keyboard_sign_youdakuohao = 0x7f1005e6;
        public static final int keyboard_sign_youjianjiaohao = 0x7f1005e2;
        public static final int keyboard_sign_youkuohao = 0x7f1005d3;
        public static final int keyboard_sign_youzhongkuohao = 0x7f1005e4;
        public static final int keyboard_sign_zuodakuohao = 0x7f1005e5;
        public static final int keyboard_sign_zuojianjiaohao = 0x7f1005e1;
        public static final int keyboard_sign_zuokuohao = 0x7f1005d2;
        public static final int keyboard_sign_zuozhongkuohao = 0x7f1005e3;
        public static final int kits_auto_focus = 0x7f100039;
        public static final int kits_decode = 0x7f10003a;
        public static final int kits_decode_failed = 0x7f10003b;
        public static final int kits_decode_pause = 0x7f10003c;
        public static final int kits_decode_succeeded = 0x7f10003d;
        public static final int kits_dialog_content = 0x7f100e2c;
        public static final int kits_dialog_large_content = 0x7f100e2b;
        public static final int kits_dialog_left_btn = 0x7f100e2d;
        public static final int kits_dialog_right_btn = 0x7f100e2e;
        public static final int kits_dialog_small_content = 0x7f100e2a;
        public static final int kits_dialog_title = 0x7f100e29;
        public static final int kits_encode_failed = 0x7f10003e;
        public static final int kits_encode_succeeded = 0x7f10003f;
        public static final int kits_launch_product_query = 0x7f100040;
        public static final int kits_quit = 0x7f100041;
        public static final int kits_restart_preview = 0x7f100042;
        public static final int kits_return_scan_result = 0x7f100043;
        public static final int ll_key_area = 0x7f10058b;
        public static final int moneyNum = 0x7f1000d0;
        public static final int myKeyboard = 0x7f1000c9;
        public static final int newkeyboard = 0x7f100589;
        public static final int none = 0x7f10007f;
        public static final int normal = 0x7f100086;
        public static final int numAndChars = 0x7f1000d1;
        public static final int number = 0x7f1000cb;
        public static final int phone = 0x7f1000cc;
        public static final int preview_view = 0x7f100e26;
        public static final int progress_txt = 0x7f100889;
        public static final int round = 0x7f100081;
        public static final int row1_frame = 0x7f10058e;
        public static final int row2_frame = 0x7f100599;
        public static final int row3_frame = 0x7f1005a4;
        public static final int safe = 0x7f1000ca;
        public static final int safeNote = 0x7f10058a;
        public static final int textPassword = 0x7f1000cd;
        public static final int textVisiblePassword = 0x7f1000ce;
        public static final int toast = 0x7f100e2f;
        public static final int viewfinder_view = 0x7f100e27;
    }

    public static final class integer {
        public static final int epakit_default_anim_duration = 0x7f0d001d;
        public static final int epakit_default_anim_steps = 0x7f0d001e;
        public static final int epakit_default_anim_swoop_duration = 0x7f0d001f;
        public static final int epakit_default_anim_sync_duration = 0x7f0d0020;
        public static final int epakit_default_max_progress = 0x7f0d0021;
        public static final int epakit_default_progress = 0x7f0d0022;
        public static final int epakit_default_start_angle = 0x7f0d0023;
    }

    public static final class layout {
        public static final int activity_main = 0x7f040059;
        public static final int kits_camera = 0x7f040364;
        public static final int kits_comm_input_edit_layout = 0x7f040365;
        public static final int kits_dialog_fingerprint = 0x7f040366;
        public static final int kits_dialog_progress = 0x7f040367;
        public static final int kits_keyboard_new_layout = 0x7f040368;
        public static final int kits_keyboard_number_style_layout = 0x7f040369;
        public static final int kits_keyboard_sign_style_layout = 0x7f04036a;
        public static final int kits_toast = 0x7f04036b;
    }

    public static final class menu {
        public static final int menu_main = 0x7f110006;
    }

    public static final class raw {
        public static final int kits_beep = 0x7f080012;
    }

    public static final class string {
        public static final int action_settings = 0x7f090094;
        public static final int app_name = 0x7f090041;
        public static final int click_refresh = 0x7f090272;
        public static final int comp_list_retry_text = 0x7f0902e8;
        public static final int generic_server_error = 0x7f09057c;
        public static final int hello_world = 0x7f0905bc;
        public static final int kits_app_name = 0x7f09063c;
        public static final int kits_keyboard_enter_text = 0x7f09063d;
        public static final int kits_keyboard_space_tetx = 0x7f09063e;
        public static final int kits_keyboard_top_text = 0x7f09063f;
        public static final int kits_pub_cancel = 0x7f090640;
        public static final int kits_pub_confirm = 0x7f090641;
        public static final int kits_zxing_toast_cancel = 0x7f090642;
        public static final int netWorkTimeOut = 0x7f0907c6;
        public static final int network_response_parse_error = 0x7f0907d1;
        public static final int networkerror = 0x7f0907d5;
        public static final int no_internet = 0x7f090811;
        public static final int no_network = 0x7f090814;
        public static final int slow_network_speed = 0x7f090c1f;
    }

    public static final class style {
        public static final int commEdit_img_style = 0x7f0a021a;
        public static final int kits_dialog = 0x7f0a026e;
        public static final int load_progress_style = 0x7f0a0273;
        public static final int text_22 = 0x7f0a02fe;
        public static final int text_28 = 0x7f0a0301;
        public static final int text_white_28 = 0x7f0a0315;
    }

}
