/*
 * Keeps bubble display state for one bubble type in a SharedPreferences file of its own and
 * answers whether a bubble may be shown. The state is a weekly counter checked against a
 * configured cap, a last-shown timestamp for the once-a-day check, and the id of the bubble on
 * screen. isDailyLimitReached and isShownToday read what recordShown writes. recordShown also
 * stamps the week start date that isDailyLimitReached later compares to spot a new week and zero
 * the counter. One cached instance is shared and is replaced whenever the other type is requested.
 */
package com.zalnera.android.data.bubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BubblePreference {
    private Context context;
    private SharedPreferences preferences = null;
    /**
     * One editor serves every write; each write path calls commit, which stores the change
     * synchronously before returning.
     */
    private SharedPreferences.Editor editor = null;

    private BubbleType type = BubbleType.VIP; // vip类型或者体育类型
    /**
     * Only one instance exists at a time, so callers that alternate between VIP and SPORT rebuild
     * it on each switch.
     */
    private static BubblePreference instance;
    
    private BubblePreference(Context context, BubbleType bubbleType) {
        this.context = context;
        this.type = bubbleType;
        // Each type opens a different file, so VIP and sport counters, dates and ids never mix.
        if(this.type == BubbleType.VIP) {
            preferences = context.getSharedPreferences("pptv_vip_bubble_info", Context.MODE_PRIVATE);
        } else if(this.type == BubbleType.SPORT) {
            preferences = context.getSharedPreferences("pptv_sport_bubble_info", Context.MODE_PRIVATE);
        }
        
        editor = preferences.edit();
    }
    
    public static BubblePreference getInstance(Context context, BubbleType type) {
        if(instance == null || type != instance.type) {
            // The application context is kept so the static instance does not hold on to a
            // shorter-lived context.
            instance = new BubblePreference(context.getApplicationContext(), type);
        }
        return instance;
    }
    
    
    /**
     * Returns this week's Monday as yyyy-MM-dd. DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and
     * Sunday is moved to 8 so it counts as the last day of the week. Wednesday gives 4, and adding
     * 2-4=-2 days lands on Monday. Sunday gives 8, and adding -6 reaches the Monday before it. The
     * zero-padded format lets plain string comparison order the dates.
     */
    private String getWeekStartDate() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekDay == 1) {
            weekDay = weekDay + 7;
        }
        calendar.add(Calendar.DATE, 2 - weekDay);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTimeInMillis());
    }
    
    /**
     * 设置正在展示的气泡id
     */
    public void setShowedId(String id) {
        // Null or empty ids are ignored, so the previously saved id stays.
        if(!TextUtils.isEmpty(id)) {
            try {
                editor.putString("bubble_showed_id", id);
                editor.commit();
            } catch(Exception e) {
                LogUtils.error("set bubble showed id error: " + e.getMessage());
            }
        }
    }
    
    /**
     * 是否达到本周展示次数上限
     * @return
     */
    public boolean isDailyLimitReached() {
        String startDate = preferences.getString("bubble_showed_start_date", "");
        String curDate = getWeekStartDate();
        // An earlier week's Monday sorts lower as a string, which triggers the reset. An empty
        // start date means nothing was ever recorded, so the reset is skipped.
        if (!TextUtils.isEmpty(startDate) && startDate.compareTo(curDate) < 0) {
            editor.putString("bubble_showed_start_date", curDate);
            editor.putInt("bubble_showed_time", 0);
            editor.commit();
        }
        
        // If the configured limit is 0, then 0 >= 0 and the method reports the limit reached even
        // before any show.
        int max_count = 0;
        if(type == BubbleType.VIP) {
            max_count = ConfigUtil.getVipTips(context);
        } else if(type == BubbleType.SPORT) {
            max_count = ConfigUtil.getLiveSportTips(context);
        }
        
        int show_count = preferences.getInt("bubble_showed_time", 0);
        return show_count >= max_count;
    }
    
   
    /**
     * 今天是否已经展示了气泡
     * @return
     */
    public boolean isShownToday() {
        // 0 is returned when nothing was ever recorded, and that value is what gets passed to
        // DateUtils.isToday.
        long last_show_time = preferences.getLong("bubble_showed_today", 0);
        return DateUtils.isToday(last_show_time);
    }
    
    /**
     * 记录气泡展示
     */
    public void recordShown() {
        // Adds one to the weekly counter and stamps the current time for isShownToday. It also
        // rewrites the week start, so the first show ever stores the date that the reset in
        // isDailyLimitReached depends on.
        int bubble_showed_time = preferences.getInt("bubble_showed_time", 0);
        editor.putInt("bubble_showed_time", bubble_showed_time + 1);
        editor.putLong("bubble_showed_today", System.currentTimeMillis());
        editor.putString("bubble_showed_start_date", getWeekStartDate());
        editor.commit();
    }
    
    /**
     * 气泡类型vip或者体育
     */
    public static enum BubbleType {
        VIP, SPORT
    }

    /**
     * 获取已保存的展示id
     * @return
     */
    public String getShowedId() {
        // Returns an empty string when no id has been saved.
        String id = preferences.getString("bubble_showed_id", "");
        return id;
    }

}
