/*
 * Holds a list of Streams groups, each wrapping a list of SuipaiStream, with a shortcut to the
 * first group.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.List;

public class DiscoverDataRecord extends BaseRecord {
    private List<Streams> items;

    public List<Streams> getItems() {
        return items;
    }

    /**
     * Returns items[0], or null when items is null or empty; later groups are reachable only
     * through getItems.
     */
    public Streams getStreams() {
        Streams streams = null;
        if (items != null && items.size() > 0) {
            streams = items.get(0);
        }
        return streams;
    }

    public void setItems(List<Streams> items) {
        this.items = items;
    }

    public static class Streams extends BaseRecord {
        private List<SuipaiStream> streams;

        public List<SuipaiStream> getStreams() {
            return streams;
        }

        public void setStreams(List<SuipaiStream> streams) {
            this.streams = streams;
        }
    }
}
