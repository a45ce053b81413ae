/*
 * Serializable set of four user permission flags: kick out, set room manager, block forever and
 * block for one hour. The field comments define each as an int where 1 means granted and 0 means
 * not granted.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * 用户权限
 */
public class Authority implements Serializable {

    /**
     * 踢用户：1有权限，0没权限
     */
    private int kickOut;

    /**
     * 设置房管：1有权限，0没权限
     */
    private int setManager;

    /**
     * 永久禁言：1有权限，0没权限
     */
    private int blockForever;

    /**
     * 禁言1小时：1有权限，0没权限
     */
    private int blockOneHour;

    /**
     * Getters return the raw int and the setters store any value as given; a flag that is never
     * set reads as 0, which the field comments treat as no permission.
     */
    public int getBlockForever() {
        return blockForever;
    }

    public int getBlockOneHour() {
        return blockOneHour;
    }

    public int getKickOut() {
        return kickOut;
    }

    public int getSetManager() {
        return setManager;
    }

    public void setBlockForever(int blockForever) {
        this.blockForever = blockForever;
    }

    public void setBlockOneHour(int blockOneHour) {
        this.blockOneHour = blockOneHour;
    }

    public void setKickOut(int kickOut) {
        this.kickOut = kickOut;
    }

    public void setSetManager(int setManager) {
        this.setManager = setManager;
    }
}
