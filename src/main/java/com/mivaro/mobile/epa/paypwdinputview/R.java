package com.mivaro.mobile.epa.paypwdinputview;

/** Automatically generated file. DO NOT MODIFY */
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
		public static final int ppwdiv_deep_gray = 2131625074;
		public static final int ppwdiv_sdk_colorLightGray = 2131625075;
		public static final int ppwdiv_sdk_colorWhite = 2131625076;
		public static final int ppwdiv_sdk_color_black = 2131625077;
		public static final int ppwdiv_sdk_color_cacaca = 2131625078;
		public static final int ppwdiv_sdk_color_line = 2131625079;
		public static final int ppwdiv_sdk_color_little_gray = 2131625080;
		public static final int ppwdiv_sdk_color_pwd_line = 2131625081;
		public static final int ppwdiv_sdk_half_transparent = 2131625082;
		public static final int ppwdiv_sdk_install_text_color = 2131625083;
		public static final int ppwdiv_sdk_transparent = 2131625084;
	}

	public static final class dimen {
		/**
		 * 键盘bottom的字体大小
		 */
		public static final int customsecurity_safe_keyboard_bottom_text_size = 2131427755;
		/**
		 * 键盘字符键盘的字体大小
		 */
		public static final int customsecurity_safe_keyboard_character_text_size = 2131427756;
		/**
		 * 数字键盘的字体大小
		 */
		public static final int customsecurity_safe_keyboard_num_text_size = 2131427757;
		/**
		 * 键盘普遍的字体大小
		 */
		public static final int customsecurity_safe_keyboard_text_size = 2131427758;
		/**
		 * 键盘top的字体大小
		 */
		public static final int customsecurity_safe_keyboard_top_text_size = 2131427759;
		/**
		 * 文本18sp
		 */
		public static final int customsecurity_text_18sp = 2131427760;
		public static final int ppwdiv_sdk_comm_padding_size_1 = 2131428200;
		public static final int ppwdiv_sdk_comm_padding_size_2 = 2131428201;
		public static final int ppwdiv_sdk_comm_padding_size_3 = 2131428202;
		public static final int ppwdiv_sdk_comm_padding_size_4 = 2131428203;
		public static final int ppwdiv_sdk_comm_padding_size_5 = 2131428204;
		public static final int ppwdiv_sdk_comm_padding_size_6 = 2131428205;
		public static final int ppwdiv_sdk_comm_padding_size_7 = 2131428206;
		public static final int ppwdiv_sdk_comm_padding_size_8 = 2131428207;
		public static final int ppwdiv_sdk_comm_padding_size_9 = 2131428208;
		public static final int ppwdiv_sdk_pwd_check_title_height = 2131428209;
		public static final int ppwdiv_sdk_title_bar_height = 2131428210;
	}

	public static final class drawable {
		/**
		 * 删除按钮样式
		 */
		public static final int customsecurity_keyboard_character_delete_botton = 2130838507;
		/**
		 * 右下按键选择器图片
		 */
		public static final int customsecurity_keyboard_character_enter = 2130838508;
		/**
		 * 确定按钮背景样式
		 */
		public static final int customsecurity_keyboard_character_enter_bg_style = 2130838509;
		public static final int customsecurity_keyboard_character_larger_button = 2130838510;
		/**
		 * 按钮背景的Drawable
		 */
		public static final int customsecurity_keyboard_character_small_button = 2130838511;
		/**
		 * 字符键盘确定按钮文字颜色样式
		 */
		public static final int customsecurity_keyboard_enter_textcolor_style = 2130838512;
		/**
		 * 一个按钮背景图片
		 */
		public static final int customsecurity_keyboard_item_bg = 2130838513;
		/**
		 * 一个按钮背景Down图片，字符键盘
		 */
		public static final int customsecurity_keyboard_item_bg_down = 2130838514;
		/**
		 * 键盘上的按键背景，即每一个按键的背景
		 */
		public static final int customsecurity_keyboard_key_bg = 2130838515;
		/**
		 * 新键盘的背景样式
		 */
		public static final int customsecurity_keyboard_new_bg = 2130838516;
		/**
		 * 新键盘的大按钮背景图片
		 */
		public static final int customsecurity_keyboard_new_pop_show = 2130838517;
		/**
		 * 数字键盘按钮选择器图片
		 */
		public static final int customsecurity_keyboard_num_bg = 2130838518;
		/**
		 * 数字键盘按钮选择Hover器图片
		 */
		public static final int customsecurity_keyboard_num_bg_hover = 2130838519;
		/**
		 * 数字键盘按钮背景样式
		 */
		public static final int customsecurity_keyboard_num_bg_style = 2130838520;
		public static final int customsecurity_keyboard_num_delete_bg_style = 2130838521;
		public static final int customsecurity_keyboard_num_delete_botton = 2130838522;
		public static final int customsecurity_keyboard_num_enter_bg_style = 2130838523;
		/**
		 * 按下时的Top文本背景图片
		 */
		public static final int customsecurity_keyboard_top_text_bg = 2130838524;
		/**
		 * 支付密码按钮的背景状态选择
		 */
		public static final int ppwdiv_sdk_btn_rectangle_bg = 2130840365;
		public static final int ppwdiv_sdk_circle_icon = 2130840366;
		public static final int ppwdiv_sdk_close = 2130840367;
		/**
		 * 支付密码键盘的背景状态选择
		 */
		public static final int ppwdiv_sdk_rectangle_bg = 2130840368;
		public static final int ppwdiv_sdk_rectangle_bg_enabled = 2130840369;
		public static final int ppwdiv_sdk_rectangle_bg_unenabled = 2130840370;
		public static final int ppwdiv_sdk_refresh_progress_anim = 2130840371;
		public static final int ppwdiv_sdk_refresh_progress_p = 2130840372;
		public static final int ppwdiv_sdk_simple_pwd_bg = 2130840373;
	}

	public static final class id {
		public static final int keyboard_charerter_layout = 2131756429;
		public static final int keyboard_charerter_sign_ll_key_area = 2131756428;
		public static final int keyboard_dianhao = 2131756467;
		public static final int keyboard_douhao = 2131756465;
		public static final int keyboard_goto_sign = 2131756464;
		public static final int keyboard_number_button_delete = 2131756486;
		public static final int keyboard_number_button_enter = 2131756487;
		public static final int keyboard_number_row_four = 2131756482;
		/**
		 * 数字键盘布局第一行
		 */
		public static final int keyboard_number_row_one = 2131756470;
		public static final int keyboard_number_row_three = 2131756478;
		/**
		 * 数字键盘布局第二行
		 */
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
		/**
		 * 符号删除按钮
		 */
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
		public static final int newkeyboard = 2131756425;
		public static final int safeNote = 2131756426;
		/**
		 * 选择键盘的第一行
		 */
		public static final int row1_frame = 2131756430;
		/**
		 * 选择键盘的第二行
		 */
		public static final int row2_frame = 2131756441;
		/**
		 * 选择键盘的第三行
		 */
		public static final int row3_frame = 2131756452;
		public static final int fp_sdk_pwd_one_img = 2131760199;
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
		public static final int ll_key_area = 2131756427;
		public static final int ppwdiv_sdk_pwd_container = 2131760190;
		public static final int ppwdiv_sdk_pwd_edit = 2131760192;
		public static final int ppwdiv_sdk_pwd_edit_simple = 2131760205;
		public static final int ppwdiv_sdk_pwd_five_img = 2131760203;
		public static final int ppwdiv_sdk_pwd_four_img = 2131760202;
		/**
		 * 支付密码左标题
		 */
		public static final int ppwdiv_sdk_pwd_input_title_left = 2131760187;
		/**
		 * 支付密码右标题
		 */
		public static final int ppwdiv_sdk_pwd_input_title_right = 2131760189;
		/**
		 * 支付密码中间标题
		 */
		public static final int ppwdiv_sdk_pwd_input_title_text = 2131760188;
		public static final int ppwdiv_sdk_pwd_loading = 2131760194;
		public static final int ppwdiv_sdk_pwd_six_img = 2131760204;
		public static final int ppwdiv_sdk_pwd_three_img = 2131760201;
		public static final int ppwdiv_sdk_pwd_titlebar = 2131760191;
		public static final int ppwdiv_sdk_pwd_two_img = 2131760200;
		public static final int ppwdiv_sdk_simple_container = 2131760195;
		public static final int ppwdiv_sdk_simple_edit = 2131760197;
		public static final int ppwdiv_sdk_simple_loading = 2131760198;
		public static final int ppwdiv_sdk_simple_titlebar = 2131760196;
		public static final int ppwdiv_sdk_submit_btn = 2131760193;
		public static final int tv_tips = 2131755868;
	}

	public static final class layout {
		public static final int customsecurity_keyboard_new_layout = 2130968869;
		public static final int customsecurity_keyboard_number_style_layout = 2130968870;
		public static final int customsecurity_keyboard_sign_style_layout = 2130968871;
		public static final int ppsdiv_sdk_pwd_input_titlebar = 2130969981;
		public static final int ppwdiv_sdk_fragment_pay_pwd_input = 2130969982;
		public static final int ppwdiv_sdk_fragment_simple_password = 2130969983;
		public static final int ppwdiv_sdk_loading_view = 2130969984;
		public static final int ppwdiv_sdk_simple_pwd_widget = 2130969985;
	}

	public static final class string {
		public static final int app_name = 2131296321;
		public static final int customsecurity_keyboard_enter_text = 2131297069;
		public static final int customsecurity_keyboard_space_tetx = 2131297070;
		/**
		 * 自定义键盘的Top文本
		 */
		public static final int customsecurity_keyboard_top_text = 2131297071;
		public static final int ppwdiv_check_text = 2131298644;
		public static final int ppwdiv_forget_pwd = 2131298645;
		public static final int ppwdiv_normal_pwd_submit = 2131298646;
		public static final int ppwdiv_pwd_input_title = 2131298647;
		public static final int ppwdiv_simple_pwd_input_title = 2131298648;
	}

	public static final class style {
		public static final int ppwdiv_dialog_fullscreen = 2131362461;
		public static final int ppwdiv_sdk_common_hm_vm = 2131362462;
		public static final int ppwdiv_sdk_common_hm_vo = 2131362463;
		public static final int ppwdiv_sdk_common_hm_vw = 2131362464;
		public static final int ppwdiv_sdk_common_ho_vm = 2131362465;
		public static final int ppwdiv_sdk_common_ho_vw = 2131362466;
		public static final int ppwdiv_sdk_common_hw_vm = 2131362467;
		public static final int ppwdiv_sdk_common_hw_vo = 2131362468;
		public static final int ppwdiv_sdk_common_hw_vw = 2131362469;
	}
}
