/*
 * Replay section entry whose identity is its channel_id alone: equals and hashCode ignore the
 * title, links and every other field, so two entries with the same channel_id collapse into one
 * key in a set or map.
 */
package com.mivaro.sport.player.bean;

import java.io.Serializable;

public class PlayerRePlaySectionEntity implements Serializable {
    public String title = "";
    public String channel_id = "";
    public String icon = "";
    public String clientlink = "";
    public String sloturl = "";
    public String props = "";
    public String pay = "";
    public String weblink = "";


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlayerRePlaySectionEntity playerRePlaySectionEntity = (PlayerRePlaySectionEntity) o;

        // Null-safe comparison: two entries with null channel_id are equal, and entries with
        // channel_id "a" are equal even when their titles differ.
        return channel_id != null ? channel_id.equals(playerRePlaySectionEntity.channel_id) : playerRePlaySectionEntity.channel_id == null;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null channel_id, which keeps it consistent with equals treating nulls as
        // equal.
        return channel_id != null ? channel_id.hashCode() : 0;
    }
}
