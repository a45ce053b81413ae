package com.zalnera.suning.sdk;

public final class R {
    public static final class attr {
        public static final int appCode = 2130772802;
        public static final int drag_flag = 2130773094;
        public static final int imageview_background = 2130772797;
        public static final int imageview_backgroundColor = 2130772799;
        public static final int imageview_dragfinish_background = 2130772798;
        public static final int imageview_dragfinish_backgroundColor = 2130772800;
        public static final int imageview_width = 2130773096;
        public static final int progessbar_drawable = 2130773095;
        public static final int textview_dragfinish_text = 2130772789;
        public static final int textview_dragfinish_textcolor = 2130772792;
        public static final int textview_text = 2130772790;
        public static final int textview_text_size = 2130772801;
        public static final int textview_textcolor = 2130772791;
    }
    public static final class drawable {
        public static final int f1001p_0011 = 2130838879;
    }
    public static final class id {
        public static final int content_textview = 2131760862;
        public static final int drag_button = 2131760863;
        public static final int parent_group = 2131760861;
        public static final int progressbar = 2131757280;
    }
    public static final class layout {
        public static final int sliding_layout = 2130970168;
    }
    public static final class string {
        public static final int app_name = 2131296321;
    }
    public static final class styleable {
        public static final int[] slidingButtonLayout = { 2130772789, 2130772790, 2130772791, 2130772792, 2130772797, 2130772798, 2130772799, 2130772800, 2130772801, 2130772802, 2130773094, 2130773095, 2130773096 };
        public static final int slidingButtonLayout_appCode = 9;
        public static final int slidingButtonLayout_drag_flag = 10;
        public static final int slidingButtonLayout_imageview_background = 4;
        public static final int slidingButtonLayout_imageview_backgroundColor = 6;
        public static final int slidingButtonLayout_imageview_dragfinish_background = 5;
        public static final int slidingButtonLayout_imageview_dragfinish_backgroundColor = 7;
        public static final int slidingButtonLayout_imageview_width = 12;
        public static final int slidingButtonLayout_progessbar_drawable = 11;
        public static final int slidingButtonLayout_textview_dragfinish_text = 0;
        public static final int slidingButtonLayout_textview_dragfinish_textcolor = 3;
        public static final int slidingButtonLayout_textview_text = 1;
        public static final int slidingButtonLayout_textview_text_size = 8;
        public static final int slidingButtonLayout_textview_textcolor = 2;
    }
}
