package com.mivaro.epa_plugin;

public final class R {

	public static final class menu {
		public static final int menu_main = 2131820550;
	}

	public static final class raw {
		public static final int bank01 = 2131230720;
		public static final int bank02 = 2131230721;
		public static final int bank03 = 2131230722;
		public static final int bank04 = 2131230723;
		public static final int bank05 = 2131230724;
		public static final int bank06 = 2131230725;
		public static final int bank07 = 2131230726;
		public static final int bank08 = 2131230727;
		public static final int bank09 = 2131230728;
		public static final int bank10 = 2131230729;
		public static final int bank11 = 2131230730;
		public static final int bank12 = 2131230731;
		public static final int bank13 = 2131230732;
		public static final int bank15 = 2131230733;
		public static final int bank16 = 2131230734;
		public static final int bank40 = 2131230735;

		public static final int bank_default = 2131230736;
		public static final int kits_beep = 2131230738;
	}

	public static final class string {
		public static final int sn400001 = 2131299483;
		public static final int sn400002 = 2131299484;
		public static final int sn400003 = 2131299485;
		public static final int sn410001 = 2131299486;
		public static final int sn410003 = 2131299488;
		public static final int sn420001 = 2131299490;
		public static final int sn430001 = 2131299491;
		public static final int sn430002 = 2131299492;
		public static final int sn470001 = 2131299516;
		public static final int xlistview_header_hint_loading = 2131300492;
		public static final int xlistview_header_hint_normal = 2131300493;
		public static final int xlistview_header_hint_ready = 2131300494;
		public static final int xlistview_header_last_time = 2131300495;
		public static final int xlistview_footer_hint_normal = 2131300490;
		public static final int xlistview_footer_hint_ready = 2131300491;
		public static final int epafusion_home_title = 2131297476;
		
		public static final int epafusion_toauth = 2131297477;
		public static final int epafusion_toauth_cancel = 2131297478;
		public static final int epafusion_toauth_go = 2131297479;

		public static final int toauth_hint1 = 2131299966;
		public static final int toauth_hint2 = 2131299967;
				
		public static final int auth = 2131296499;
		public static final int plugin_version = 2131298634;

		public static final int assets_total_assets = 2131296490;
		public static final int assets_yesterday_income = 2131296491;

		public static final int credit_card_head = 2131297050;
		public static final int deposit_card_head = 2131297106;
		public static final int credit_card = 2131297049;

		public static final int add = 2131296409;
		public static final int bank_safe_explain = 2131296523;
		public static final int bank_safe_explain_title = 2131296524;
		
		public static final int snpage00001 = 2131299567;
		public static final int snpage00002 = 2131299568;
		public static final int snpage00003 = 2131299569;
		public static final int debit_card = 2131297084;
		public static final int snpage00004 = 2131299570;
		public static final int snpage00005 = 2131299571;
		public static final int snpage00006 = 2131299572;
		public static final int snpage00007 = 2131299573;
		public static final int snpage00008 = 2131299574;

		
		public static final int snpage00010 = 2131299575;
		public static final int snpage00011 = 2131299576;
		public static final int snpage00012 = 2131299577;
		public static final int snpage00013 = 2131299578;
		public static final int snpage00014 = 2131299579;
		public static final int snpage00015 = 2131299580;
		public static final int snpage00016 = 2131299581;
		
		public static final int snpage00017 = 2131299582;
		
		public static final int snpage00018 = 2131299583;
		
		public static final int snpage00019 = 2131299584;
		public static final int snpage00020 = 2131299585;
		public static final int snpage00021 = 2131299586;
		public static final int snpage00022 = 2131299587;
		public static final int snpage00023 = 2131299588;
				
		public static final int withdraw_expalin = 2131300481;
		public static final int withdraw = 2131300478;
		public static final int withdraw_verify_tips = 2131300484;
		
		public static final int el_account = 2131297457;
		public static final int electronic_ticket = 2131297458;
		
		public static final int sn080001 = 2131299422;
		public static final int networkerror = 2131298261;

		public static final int snbc_advancedauth_banlance = 2131299561;
		public static final int snbc_advancedauth_bill = 2131299562;
		public static final int snbc_advancedauth_go = 2131299563;
		public static final int snbc_advancedauth_reviewing = 2131299564;
		


		public static final int sn090002 = 2131299423;
		public static final int sn090003 = 2131299424;
		public static final int sn090005 = 2131299425;
		public static final int sn090006 = 2131299426;
		public static final int sn090007 = 2131299427;
		public static final int sn090008 = 2131299428;
		public static final int sn090009 = 2131299429;
		public static final int sn090010 = 2131299430;
		public static final int sn090011 = 2131299431;
		public static final int sn090012 = 2131299432;
		public static final int sn090015 = 2131299434;
		public static final int sn090016 = 2131299435;
		public static final int sn090017 = 2131299436;
		public static final int sn090018 = 2131299437;
		public static final int sn090021 = 2131299438;
		public static final int sn090022 = 2131299439;
		public static final int sn090023 = 2131299440;
		public static final int sn090024 = 2131299441;
		public static final int sn480009 = 2131299529;
		public static final int sn480010 = 2131299530;
		public static final int sn480012 = 2131299531;
		public static final int sn490001 = 2131299532;
		public static final int sn490002 = 2131299533;
		public static final int sn500001 = 2131299534;
		public static final int sn500002 = 2131299535;
		public static final int sn500004 = 2131299536;
		public static final int sn510001 = 2131299537;
		public static final int sn510002 = 2131299538;
		public static final int sn520001 = 2131299539;
		public static final int sn530001 = 2131299540;
		public static final int sn530002 = 2131299541;
		public static final int sn530003 = 2131299542;
		public static final int sn530004 = 2131299543;
		public static final int sn530005 = 2131299544;
		public static final int sn540001 = 2131299545;
		public static final int sn540002 = 2131299546;
		public static final int sn540003 = 2131299547;
		public static final int sn540004 = 2131299548;
		public static final int sn540005 = 2131299549;
		public static final int network_not_normal = 2131298255;
		public static final int sn560001 = 2131299550;
		public static final int sn560002 = 2131299551;
		public static final int sn560003 = 2131299552;
		public static final int sn570001 = 2131299553;
		public static final int sn570002 = 2131299554;
		public static final int sn570003 = 2131299555;
		public static final int sn570004 = 2131299556;
		public static final int sn570005 = 2131299557;
		public static final int sn590001 = 2131299558;
		public static final int sn600001 = 2131299559;
		public static final int sn600002 = 2131299560;
		public static final int not_open_quick = 2131298349;	
		public static final int cardmanage_add_card = 2131296648;
		public static final int warm_hint = 2131300413;
		public static final int addbankcard_wrongnumber = 2131296419;
		public static final int snbc_sms_verify_tips_sent = 2131299566;
		public static final int bank_expiry_explain = 2131296520;
		public static final int what_is_face_pay = 2131300463;
		public static final int yfb_withdraw_all = 2131300521;
		public static final int open_success_withdraw = 2131298407;
		public static final int withdraw_remain = 2131300482;
		public static final int withdraw_bankcard_tips_active_quickcard = 2131300479;
		public static final int withdraw_bankcard_tips_add_quickcard = 2131300480;
		public static final int my_balance_card_list = 2131298180;
		public static final int new_redpkg_sms_verify_tips_sent = 2131298279;
		public static final int new_redpkg_sms_verify_fail = 2131298278;
		public static final int beyond_withdraw_limit = 2131296557;
		public static final int freeze_amount = 2131297613;
		public static final int new_pwdcheck_pwd_input_title = 2131298269;
		public static final int new_pwdcheck_simple_pwd_input_title = 2131298270;
		public static final int new_redpkg_detail_balamount = 2131298271;
		public static final int new_redpkg_detail_list_nomore = 2131298274;
		public static final int sn040001 = 2131299377;
		public static final int sn040003 = 2131299379;
		public static final int sn040005 = 2131299381;
		public static final int pay_pwd_empty = 2131298450;
		public static final int new_redpkg_withdraw_hint_amount = 2131298280;
		public static final int new_redpkg_withdraw_hint_noamount = 2131298281;
		public static final int new_redpkg_withdraw_max_error = 2131298282;
		public static final int my_cash_limit_amount = 2131298184;
		
		public static final int trail_number = 2131299974;
		public static final int transfer_account_tip = 2131299975;
		public static final int transfer_amount= 2131299976;
		public static final int transfer_friendly_tip= 2131299977;
		public static final int sum_wrong_input_tip= 2131299830;
		public static final int text_when_order_list_off = 2131299914;
		public static final int text_when_order_list_on = 2131299915;
		
		

		public static final int balance_withdraw_new = 2131296512;
		public static final int mobile_charge_input_right_phonenumber = 2131298112;
		public static final int to_be_opened = 2131299957;
		public static final int snbc_sms_verify_phoneno= 2131299565;
		public static final int yuan = 2131300522;
		public static final int not_support_withdraw_add_new_card = 2131298353;
		public static final int withdraw_update_fp_info_tips = 2131300483;
		public static final int balance_withdraw_finish_new = 2131296511;
		public static final int balance_withdraw_banklist_new = 2131296509;
		public static final int spinnerText_address = 2131299603;
		public static final int waterelecgas_accountisnull_string = 2131300416;
		public static final int waterelecgas_agreeisnull_string = 2131300417;
		public static final int waterelecgas_areaisnull_string = 2131300418;
		public static final int waterelecgas_barcodeisnull_string = 2131300419;
		public static final int waterelecgas_companyisnull_string = 2131300420;
		public static final int waterelecgas_heatisnull_string = 2131300421;
		public static final int yfb_charge = 2131300518;
		public static final int yfb_recharge_success = 2131300520;
		public static final int yfb_confirm_withdraw = 2131300519;
		public static final int load = 2131297999;
		public static final int mobileverify_resend = 2131298116;
		
		public static final int statisticsData_Layer1 = 2131299675;
		public static final int statisticsData_Layer3 = 2131299676;
		public static final int statisticsdata0001 = 2131299677;
		public static final int statisticsdata0002 = 2131299678;
		public static final int statisticsdata0003 = 2131299679;
		public static final int statisticsdata0004 = 2131299680;
		public static final int statisticsdata0005 = 2131299681;
		public static final int statisticsdata0008 = 2131299682;
		public static final int statisticsdata0009 = 2131299683;
		public static final int statisticsdata0010 = 2131299684;
		public static final int statisticsdata0011 = 2131299685;
		public static final int statisticsdata0012 = 2131299686;
		public static final int statisticsdata0013 = 2131299687;
		public static final int statisticsdata0014 = 2131299688;
		public static final int statisticsdata0015 = 2131299689;
		public static final int statisticsdata0016 = 2131299690;
		public static final int statisticsdata0017 = 2131299691;
		public static final int statisticsdata0018 = 2131299692;
		public static final int statisticsdata0019 = 2131299693;
		public static final int statisticsdata0020 = 2131299694;
		public static final int statisticsdata0021 = 2131299695;
		public static final int statisticsdata0022 = 2131299696;
		public static final int statisticsdata0023 = 2131299697;
		public static final int statisticsdata0024 = 2131299698;
		public static final int statisticsdata0025 = 2131299699;
		public static final int statisticsdata0026 = 2131299700;
		public static final int statisticsdata0027 = 2131299701;
		public static final int statisticsdata0028 = 2131299702;
		public static final int statisticsdata0029 = 2131299703;
		public static final int statisticsdata0030 = 2131299704;
		public static final int statisticsdata0031 = 2131299705;
		public static final int statisticsdata0032 = 2131299706;
		public static final int statisticsdata0033 = 2131299707;
		public static final int statisticsdata0034 = 2131299708;
		public static final int statisticsdata0035 = 2131299709;
		public static final int statisticsdata0036 = 2131299710;
		
		public static final int statisticsdata0037 = 2131299711;
		
		public static final int statisticsdata0038 = 2131299712;
		
		public static final int statisticsdata0039 = 2131299713;
		public static final int statisticsdata0040 = 2131299714;
		public static final int statisticsdata0041 = 2131299715;
		public static final int statisticsdata0042 = 2131299716;
		public static final int statisticsdata0043 = 2131299717;
		public static final int statisticsdata0044 = 2131299718;
		public static final int statisticsdata0045 = 2131299719;
		public static final int statisticsdata0046 = 2131299720;
		public static final int statisticsdata0047 = 2131299721;
		public static final int statisticsdata0048 = 2131299722;
		public static final int statisticsdata0049 = 2131299723;
		public static final int statisticsdata0050 = 2131299724;
		public static final int statisticsdata0051 = 2131299725;
		public static final int statisticsdata0052 = 2131299726;
		public static final int statisticsdata0053 = 2131299727;
		public static final int statisticsdata0054 = 2131299728;
		public static final int statisticsdata0055 = 2131299729;
		public static final int statisticsdata0056 = 2131299730;
		public static final int statisticsdata0057 = 2131299731;
		public static final int statisticsdata0058 = 2131299732;
		public static final int statisticsdata0059 = 2131299733;
		public static final int statisticsdata0060 = 2131299734;
		public static final int statisticsdata0061 = 2131299735;
		public static final int statisticsdata0062 = 2131299736;
		public static final int statisticsdata0063 = 2131299737;
		public static final int statisticsdata0064 = 2131299738;
		public static final int  statisticsdata10050= 2131299739;
		public static final int statisticsdata10051 = 2131299740;
		public static final int statisticsdata10052 = 2131299741;
		public static final int statisticsdata10053 = 2131299742;
		public static final int statisticsdata10054 = 2131299743;
		public static final int statisticsdata10055 = 2131299744;
		public static final int statisticsdata10056 = 2131299745;
		public static final int statisticsdata10057 = 2131299746;
		public static final int statisticsdata10058 = 2131299747;
		public static final int statisticsdata10059 = 2131299748;
		public static final int statisticsdata10060 = 2131299749;
		public static final int statisticsdata10061 = 2131299750;
		public static final int statisticsdata10062 = 2131299751;
		public static final int statisticsdata10063 = 2131299752;
		public static final int statisticsdata10064 = 2131299753;
		public static final int statisticsdata10065 = 2131299754;
		public static final int statisticsdata10066 = 2131299755;
		public static final int statisticsdata10067 = 2131299756;
		public static final int statisticsdata10068 = 2131299757;
		public static final int statisticsdata10069 = 2131299758;
		public static final int statisticsdata10070 = 2131299759;
		public static final int statisticsdata10071 = 2131299760;
		public static final int statisticsdata10072 = 2131299761;
		public static final int statisticsdata10073 = 2131299762;
		public static final int statisticsdata10074 = 2131299763;
		public static final int statisticsdata10075 = 2131299764;
		public static final int statisticsdata10076 = 2131299765;
		public static final int statisticsdata10077 = 2131299766;
		public static final int statisticsdata10078 = 2131299767;

		public static final int cancel = 2131296322;
		public static final int card_details = 2131296642;
	}
}
