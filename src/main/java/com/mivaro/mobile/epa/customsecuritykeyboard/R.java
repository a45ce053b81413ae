package com.mivaro.mobile.epa.customsecuritykeyboard;

public final class R {

    public static final class anim {
        public static final int customsecurity_keyboard_push_down_out = 2131034164;
        public static final int customsecurity_keyboard_push_up_in = 2131034165;
    }

    public static final class array {
        public static final int customsecurity_keyboard_row1_abc_shift_up = 2131689489;
        public static final int customsecurity_keyboard_row1_num_shift_up = 2131689490;
        public static final int customsecurity_keyboard_row2_abc_shift_up = 2131689491;
        public static final int customsecurity_keyboard_row2_num_shift_down = 2131689492;
        public static final int customsecurity_keyboard_row2_num_shift_up = 2131689493;
        public static final int customsecurity_keyboard_row3_abc_shift_up = 2131689494;
        public static final int customsecurity_keyboard_row3_num_shift_down = 2131689495;
        public static final int customsecurity_keyboard_row3_num_shift_up = 2131689496;
        public static final int kits_sign_row1_array = 2131689520;
        public static final int kits_sign_row2_array = 2131689521;
        public static final int kits_sign_row3_array = 2131689522;
    }

    public static final class color {
        public static final int customsecurity_keyboard_T_black = 2131624461;
        public static final int customsecurity_keyboard_enter_text_color = 2131624462;
        public static final int customsecurity_keyboard_text_color = 2131624463;
        public static final int customsecurity_keyboard_top_text_color = 2131624464;
    }

    public static final class dimen {
        public static final int customsecurity_safe_keyboard_bottom_text_size = 2131427755;
        public static final int customsecurity_safe_keyboard_character_text_size = 2131427756;
        public static final int customsecurity_safe_keyboard_num_text_size = 2131427757;
        public static final int customsecurity_safe_keyboard_text_size = 2131427758;
        public static final int customsecurity_safe_keyboard_top_text_size = 2131427759;
        public static final int customsecurity_text_18sp = 2131427760;
    }

    public static final class drawable {
        public static final int customsecurity_keyboard_character_delete_botton = 2130838507;
        public static final int customsecurity_keyboard_character_enter = 2130838508;
        public static final int customsecurity_keyboard_character_enter_bg_style = 2130838509;
        public static final int customsecurity_keyboard_character_larger_button = 2130838510;
        public static final int customsecurity_keyboard_character_small_button = 2130838511;
        public static final int customsecurity_keyboard_enter_textcolor_style = 2130838512;
        public static final int customsecurity_keyboard_item_bg = 2130838513;
        public static final int customsecurity_keyboard_item_bg_down = 2130838514;
        public static final int customsecurity_keyboard_key_bg = 2130838515;
        public static final int customsecurity_keyboard_new_bg = 2130838516;
        public static final int customsecurity_keyboard_new_pop_show = 2130838517;
        public static final int customsecurity_keyboard_num_bg = 2130838518;
        public static final int customsecurity_keyboard_num_bg_hover = 2130838519;
        public static final int customsecurity_keyboard_num_bg_style = 2130838520;
        public static final int customsecurity_keyboard_num_delete_bg_style = 2130838521;
        public static final int customsecurity_keyboard_num_delete_botton = 2130838522;
        public static final int customsecurity_keyboard_num_enter_bg_style = 2130838523;
        public static final int customsecurity_keyboard_top_text_bg = 2130838524;
    }

    public static final class id {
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
        public static final int ll_key_area = 2131756427;
        public static final int newkeyboard = 2131756425;
        public static final int row1_frame = 2131756430;
        public static final int row2_frame = 2131756441;
        public static final int row3_frame = 2131756452;
        public static final int safeNote = 2131756426;
    }

    public static final class layout {
        public static final int customsecurity_keyboard_new_layout = 2130968869;
        public static final int customsecurity_keyboard_number_style_layout = 2130968870;
        public static final int customsecurity_keyboard_sign_style_layout = 2130968871;
    }

    public static final class string {
        public static final int customsecurity_keyboard_enter_text = 2131297069;
        public static final int customsecurity_keyboard_space_tetx = 2131297070;
        public static final int customsecurity_keyboard_top_text = 2131297071;
    }
}
