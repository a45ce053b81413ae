/*
 * Key strings, plus one boolean flag, used as names for timestamps, paging, refresh settings,
 * guide indexes, skin, banner, topic and playback data. Each value is the actual lookup key, so
 * changing one breaks lookups of anything saved or passed under the old string.
 */
package com.mivaro.info.data.common;

public class ParamContants {
    /**
     * A compile-time constant set to true, so any branch on it is fixed when the code is built.
     */
    public final static boolean IS_DART_TEST = true;
    public final static String REFRESH_INTERVAL = "refresh_interval";
    public final static String TIMESTAMP = "player_timestamp";
    public final static String TEAM_TIMESTAMP = "team_timestamp";
    public final static String VERSION_TIME_STAMP ="version_timestamp";
    /**
     * Written in camelCase, unlike the snake_case keys around it; the exact spelling must be kept.
     */
    public final static String SERVER_REFRESH_TIME ="versionTimestamp";
    public final static String PAGE_NUM ="page_num";

    public final static String NOW_TIME_STAMP ="now_timestamp";
    /**
     * 社区频道是否自动刷新
     */
    public final static String TAB_IS_AUTO_REFERESH = "tab_is_auto_referesh";
    /**
     * The spelling "referesh" is part of the key value, the same as in TAB_IS_AUTO_REFERESH, and
     * must stay as written.
     */
    public final static String TAB_CLICK_REFERESH = "tab_click_referesh";

    public final static String RED_DATA_COUNT= "red_data_count";

    /**
     * 热搜词
     */
    public static final String INFO_SEARCH_HOTKEY = "info_search_hotkey";

    /**
     * The values of the three topic keys start with "topic_" and leave out the "special" part of
     * the constant names.
     */
    public static final String SPECIAL_TOPIC_TITLE="topic_title";
    public static final String SPECIAL_TOPIC_DES ="topic_des";
    public static final String SPECIAL_TOPIC_IMG_URL="topic_img_url";

    /**
     *主页新版频道样式的开关
     */
    public static final String HOME_TAB_NEW = "home_tab_new";

    /**
     *主页新用户使用指导的显示控制
     */
    public static final String HOME_PULL_GUIDE_INDEX = "home_pull_guide_index";
    public static final String HOME_SEARCH_GUIDE_INDEX = "home_search_guide_index";

    /**
     * 皮肤开关
     */
    public static final String IS_USE_SKIN = "is_use_skin";
    public static final String BANNER_CHANGED = "banner_changed";
    public static final String RECOMMEND_CHANGED  = "recommend_changed";
    /**
     * （视频）连续播放的dataJson
     */
    public static final String CONTINUE_DATA_JSON ="continue_data_json";
}
