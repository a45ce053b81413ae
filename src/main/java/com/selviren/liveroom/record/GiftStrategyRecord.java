package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.List;

/**
 * A gift strategy of the room: from startTime to endTime (servers' "/Date(ms)/" dates), while
 * valid, the gift panel shows its tabs and the room its activity gifts (gift names).
 */
public class GiftStrategyRecord extends BaseRecord {
    private int id;
    private String name;
    /**
     * Servers' "/Date(ms)/" form; TimeUtil.spliteTime gives their ms digits.
     */
    private String startTime;
    private String endTime;
    private boolean valid;
    private List<Tab> tabItems;
    /**
     * Gifts are named here, not given by id.
     */
    private List<String> activityItems;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isValid() {
        return valid;
    }

    public List<Tab> getTabItems() {
        return tabItems;
    }

    public List<String> getActivityItems() {
        return activityItems;
    }

    /**
     * A tab of the gift panel: its name and the names of its gifts, in order.
     */
    public static class Tab extends BaseRecord {
        private String name;
        /**
         * The order here is the order in which the tab shows its gifts.
         */
        private List<String> items;

        public String getName() {
            return name;
        }

        public List<String> getItems() {
            return items;
        }
    }
}
