/*
 * Decides whether the game center red dot should show by comparing today's day of the month with
 * the day stored under KEY_ENTER_DATE in the "GCVasSp" preferences; calling
 * setGameRedDotShouldShow stores today's day, which hides the dot until the day changes.
 */
package com.zalnera.android.gamecenter;

import android.content.Context;
import android.text.format.Time;

/**
 * Description:游戏中心对象的SharedPreferences
 */
public final class GCSharedPreferences {
    
    
    public static String SP_NAME = "GCVasSp";
    /** 上次进入游戏中心的日期，用于判断小红点 */
    public static String KEY_ENTER_DATE = "game_center_date";
    
    
    public static boolean getGameRedDotShouldShow(Context context){
        Time cal = new Time();
        cal.setToNow();
        
        int date = SharedPreferencesUtils.getPreference(context, SP_NAME, KEY_ENTER_DATE, 0);
        // Only the day of the month is compared, so an entry on the 5th hides the dot again on the
        // 5th of a later month; the default 0 never equals a real day, so a first visit shows it.
        if(cal.monthDay != date){
            return true;
        }
        return false;
    }
    
    public static void setGameRedDotShouldShow(Context context){
        Time cal= new Time() ;
        cal.setToNow();
        SharedPreferencesUtils.setPreferences(context, SP_NAME, KEY_ENTER_DATE, cal.monthDay);
    }
    
    
}
