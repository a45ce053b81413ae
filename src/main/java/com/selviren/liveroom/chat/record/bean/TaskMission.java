/*
 * A mission record with string fields only, apart from rewards. That field nests a box id and a
 * list of TaskHost entries, each holding icon, count and description strings.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.List;

public final class TaskMission extends BaseRecord {

    public String id;
    public String name;
    public String day;
    public String progress;
    public String stage;
    public ReWard rewards;

    public static final class ReWard extends BaseRecord {
        public String boxId;
        public List<TaskHost> host;
    }

    public static final class TaskHost extends BaseRecord {
        public String icon;
        public String count;
        public String description;
    }
}
