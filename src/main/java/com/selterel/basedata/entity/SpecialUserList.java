/*
 * Serializable holder for two lists of Integer ids, result and roomIds, each stored by reference
 * and null until set.
 */
package com.selterel.basedata.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户屏蔽列表
 */
public class SpecialUserList implements Serializable {
    private List<Integer> result;
    private List<Integer> roomIds;

    public List<Integer> getResult() {
        return result;
    }

    public List<Integer> getRoomIds() {
        return roomIds;
    }

    public void setResult(List<Integer> result) {
        this.result = result;
    }

    public void setRoomIds(List<Integer> roomIds) {
        this.roomIds = roomIds;
    }
}
