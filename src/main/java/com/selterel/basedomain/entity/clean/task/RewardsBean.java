package com.selterel.basedomain.entity.clean.task;

import java.io.Serializable;

/** One reward of a task: its icon, text and count. */
public class RewardsBean implements Serializable {

    private String icon;
    private String description;
    /**
     * How many of this reward; an int that stays 0 until set, while icon and description only
     * describe it.
     */
    private int count;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
