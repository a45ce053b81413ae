package com.selterel.view.mediagesture;

public final class R {
	public static final class attr {
		public static final int eable_brightness = 2130772600;
		public static final int eable_volume = 2130772599;
		/** The layout resource id of progress view */
		public static final int layout_progress = 2130772596;
		/** The drawable resource id of advance icon */
		public static final int progress_advance = 2130772597;
		/** The drawable resource id of back icon */
		public static final int progress_back = 2130772598;
		public static final int time_scale_progress = 2130772601;
	}
	public static final class drawable {
		public static final int mediagres_video_brightness_bg = 2130840041;
		public static final int mediagres_video_num_bg = 2130840042;
		public static final int mediagres_video_num_front = 2130840043;
		public static final int mediagres_video_volumn_bg = 2130840044;
	}
	public static final class id {
		public static final int layout_progress = 2131755077;
		public static final int media_simple_progressbar = 2131761469;
		public static final int operation_bg = 2131759395;
		public static final int operation_volume_brightness = 2131759394;
		public static final int progress_img = 2131755097;
		public static final int progress_text = 2131755098;
	}
	public static final class layout {
		public static final int view_media_gesture_content = 2130970396;
	}
	public static final class string {
		public static final int app_name = 2131296321;
	}
	public static final class styleable {
		/** Attributes that can be used with a MediaGestureView. */
		public static final int[] MediaGestureView = {
			2130772596, 2130772597, 2130772598, 2130772599,
			2130772600, 2130772601
		};
		public static final int MediaGestureView_eable_brightness = 4;
		public static final int MediaGestureView_eable_volume = 3;
		public static final int MediaGestureView_layout_progress = 0;
		public static final int MediaGestureView_progress_advance = 1;
		public static final int MediaGestureView_progress_back = 2;
		public static final int MediaGestureView_time_scale_progress = 5;
	};
}
