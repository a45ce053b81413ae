/*
 * Serializable page of room video results: a total count plus a list of RoomVideoItem entries,
 * reachable both as public fields and through getters and setters over those same fields.
 */
package com.selterel.basedata.entity;

import com.selterel.basedomain.entity.clean.RoomVideoItem;

import java.io.Serializable;
import java.util.List;

public class RoomVideoListInfo implements Serializable {
    public int total;
    public List<RoomVideoItem> items;

    public List<RoomVideoItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<RoomVideoItem> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
