/*
 * Serializable container for sport match lists named all, allSerializable, living, soon and over,
 * plus a list of user id strings and a flag for showing a hot sport tab. Accessors appear before
 * the fields they wrap. Each list is stored and returned by reference with no copy, so changing a
 * returned list changes this object.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;
import java.util.List;

public class SportBanner implements Serializable {

    private boolean isShowSportTabHot;

    /**
     * The isShowSportTabHot and setShowSportTabHot pair maps to a bean property named
     * showSportTabHot, while the field keeps the is prefix.
     */
    public boolean isShowSportTabHot() {
        return isShowSportTabHot;
    }

    public void setShowSportTabHot(boolean showSportTabHot) {
        this.isShowSportTabHot = showSportTabHot;
    }

    public List<SportMatchEntity> getAll() {
        return all;
    }

    public void setAll(List<SportMatchEntity> all) {
        this.all = all;
    }

    /**
     * A separate list from all; nothing here keeps the two in step, so whoever fills one must fill
     * the other.
     */
    public List<SportMatchEntity> getAllSerializable() {
        return allSerializable;
    }

    public void setAllSerializable(List<SportMatchEntity> allSerializable) {
        this.allSerializable = allSerializable;
    }

    public List<SportMatchEntity> getLiving() {
        return living;
    }

    public void setLiving(List<SportMatchEntity> living) {
        this.living = living;
    }

    public List<SportMatchEntity> getSoon() {
        return soon;
    }

    public void setSoon(List<SportMatchEntity> soon) {
        this.soon = soon;
    }

    public List<SportMatchEntity> getOver() {
        return over;
    }

    public void setOver(List<SportMatchEntity> over) {
        this.over = over;
    }

    private List<SportMatchEntity> all;
    private List<SportMatchEntity> allSerializable;
    private List<String> userIds;

    private List<SportMatchEntity> living;
    private List<SportMatchEntity> soon;
    private List<SportMatchEntity> over;

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

}
