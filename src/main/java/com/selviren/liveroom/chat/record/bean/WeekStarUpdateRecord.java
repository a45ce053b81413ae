/*
 * Holds a weekly-star rank list of RankEntity items and converts it into WeekStarRecord objects.
 * putCountRank replaces the list contents, and toRank() maps each stored entity through the
 * single-entity toRank, which turns int fields into strings. Neither method reads DataType.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.record.WeekStarRecord;

import java.util.ArrayList;
import java.util.List;

public class WeekStarUpdateRecord extends BaseRecord {

    /** RankWithCount    Rank     */
    public int DataType;

    final List<RankEntity> EntityWithCountRank = new ArrayList<>();

    /**
     * A null argument leaves the previous list untouched. A non-null list, even an empty one,
     * replaces the contents.
     */
    public final void putCountRank(List<RankEntity> rank) {
        if (null != rank) {
            EntityWithCountRank.clear();
            EntityWithCountRank.addAll(rank);
        }
    }

    public static class RankEntity extends BaseRecord {
        public int Id;
        public int RoomId;
        public int Count;
        public int Rank;
        public int TopCount;
        public String ItemName;
        public String Icon;

    }

    /**
     * RoomId is not copied. Int fields become decimal strings, so a Rank of 3 becomes "3".
     */
    WeekStarRecord toRank(RankEntity data) {
        if (null == data) {
            return null;
        }
        WeekStarRecord temp = new WeekStarRecord();
        temp.id = String.valueOf(data.Id);
        temp.count = String.valueOf(data.Count);
        temp.name = data.ItemName;
        temp.rank = String.valueOf(data.Rank);
        temp.topCount = String.valueOf(data.TopCount);
        temp.icon = data.Icon;
        return temp;
    }

    public List<WeekStarRecord> toRank() {
        final List<WeekStarRecord> data = new ArrayList<>();
        // Null entries map to null and are skipped, so the result can be shorter than the stored
        // list. Each call returns a new list.
        for (final RankEntity item : EntityWithCountRank) {
            final WeekStarRecord temp = toRank(item);
            if (null != temp) {
                data.add(temp);
            }
        }
        return data;
    }

}
