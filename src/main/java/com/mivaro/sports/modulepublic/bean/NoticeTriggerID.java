package com.mivaro.sports.modulepublic.bean;

/**
 * Kinds of notices posted through the notice center.
 */
public class NoticeTriggerID {
    /**
     * Each kind needs its own number. 0 is left free as the default of an unset NoticeTrigger.
     */
    public static final int BOOK_CHANGE = 1;
    public static final int CHANGE_CALENDAR_BOOK = 2;
    public static final int CHANGE_MONTH = 3;
    public static final int CHANGE_ORGIN = 4;
    public static final int CHANGE_TAB_TO_QUIZ = 5;
    public static final int CLICK_DATE_DATA = 6;
    public static final int CLOSE_VIDEO = 7;
    public static final int LOAD_CLEANDAR_DATA = 8;
    public static final int NOTICE_DATEACTIVITY_FINISH = 9;
    public static final int SET_CLICKABLE = 10;
    public static final int WEB_DO_FOLLOW = 11;
    public static final int WEB_PLAY_VIDEO = 12;
}
