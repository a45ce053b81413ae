package com.mivaro.mobile.epa.NetworkKits.net;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427355;
        public static final int activity_vertical_margin = 2131427449;
    }

    public static final class id {
        public static final int action_settings = 2131761644;
    }

    public static final class string {
        public static final int action_settings = 2131296404;
        public static final int app_name = 2131296321;

        public static final int  click_refresh	 = 2131296882;
        
        public static final int hello_world = 2131297724;

        public static final int generic_server_error = 2131297660;
        
        public static final int netWorkTimeOut = 2131298246;
        
        public static final int network_response_parse_error = 2131298257;
        
        public static final int networkerror = 2131298261;
        
        public static final int no_internet = 2131298321;
        
        public static final int no_network = 2131298324;
        
        public static final int slow_network_speed = 2131299359;
    }

    public static final class menu {
        public static final int menu_main = 2131820550;
    }

    public static final class layout {
        public static final int activity_main = 2130968665;
    }
}
