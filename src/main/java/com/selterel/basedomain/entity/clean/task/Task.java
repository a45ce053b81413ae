/*
 * Holds one task's title, description and icon, plus two int counts, require and achieve. Nothing
 * here compares the two or caps achieve at require, so a caller computing completion must handle
 * achieve above require and a require of zero.
 */
package com.selterel.basedomain.entity.clean.task;

public class Task {

    private String title;
    private String description;
    private String icon;
    private int require;
    private int achieve;

    public int getAchieve() {
        return achieve;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getRequire() {
        return require;
    }

    public String getTitle() {
        return title;
    }

    public void setAchieve(int achieve) {
        this.achieve = achieve;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
