/*
 * Holds one topic parsed from JSON, with its subject, icon, type and list of options. Each option
 * holds its own vote count, and parse sums these into totalresult.
 */
package com.zalnera.android.data.topic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题
 */
public class TopicData implements Serializable{
    /** 命令id */
    public long id;

    /** 命令 */
    public String subject;

    /** icon */
    public String icon;

    /** 命令类型 */
    public int type;

    /** 总票数 */
    public int totalresult;

    /**用户是否自定义*/
    public boolean showAll;

    /** 命令选项 */
    public List<Option> options;

    /**
     * 是否有选项
     */
    public boolean isEmpty(){
        // True when options is null, which happens when the JSON has no "options" array, or when
        // it is empty.
        return options == null || options.size() == 0;
    }

    /**
     * Returns null for a null or empty object. Missing fields fall back to the optXxx defaults,
     * and showAll and each option's flag are left at false.
     */
    public static TopicData parse(JSONObject c){
        TopicData data = null;
        if(c != null && c.length() > 0){
            data = new TopicData();
            data.id = c.optLong("id");
            data.subject = c.optString("subject");
            data.icon = c.optString("icon");
            data.type = c.optInt("type");
            JSONArray array = c.optJSONArray("options");
            if(array != null){
                List<Option> list = new ArrayList<Option>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    Option tmp = new Option();
                    tmp.id = obj.optLong("id");
                    tmp.option = obj.optString("option");
                    tmp.result = obj.optInt("result");
                    tmp.icon = obj.optString("icon");
                    list.add(tmp);
                    // For example, options with results 3 and 5 give totalresult 8.
                    data.totalresult += tmp.result;
                }
                data.options = list;
            }
        }
        return data;
    }

    public static class Option implements Serializable{
        /** 票数 */
        public int result;
        /** 选项 */
        public String option;
        /** Option id */
        public long id;
        /** 是否选中,推荐逻辑 */
        public boolean flag;
        /** option 对应的icon */
        public String icon;
    }
}
