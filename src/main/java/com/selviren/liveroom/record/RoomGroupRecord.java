/*
 * Models a grouped room listing: the top-level record holds a list of groups, each group holds its
 * own list of streams, and each stream bundles nested user, room, game, location and tag records.
 * Every leaf value is a public String, including counts and coordinates, so callers parse numbers
 * themselves.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.List;

public class RoomGroupRecord extends BaseRecord {


    /**
     * Null until set; each entry is one group carrying its own stream list.
     */
    public List<RoomGroupInfoRecord> items;

    public static class RoomGroupLocation extends BaseRecord {
        public String latitude;
        public String longitude;
        public String name;
        public String distance;
    }

    public static class RoomGroupUser extends BaseRecord {
        public String uid;
        public String name;
        public String avatar;
    }

    public static class RoomGroupGame extends BaseRecord {
        public String id;
        public String name;
        public String tag;
    }

    public static class RoomGroupTag extends BaseRecord {
        public String color;
        public String tag;
    }

    public static class RoomGroupInfo extends BaseRecord {
        public String stream_id;

        public String stream_type;

        public String live_source;

        public String broadcast_begin;

        public String domain;

        public String name;

        public String avatar;

        public String title;
        public String id;

        public String tag;
    }


    /**
     * One entry of a group's stream list; each nested record stays null unless it was set.
     */
    public static class RoomGroupStreams extends BaseRecord {
        public String admire;
        public String cover;
        public RoomGroupUser user;
        public RoomGroupInfo room;
        public RoomGroupGame game;
        public RoomGroupLocation location;
        public RoomGroupTag tag;
        public String viewers;
        public String snapshot;
        public String weight;
    }

    /**
     * Count fields such as rooms and viewers are strings, so the code that reads them must handle
     * an empty or non-numeric value.
     */
    public static class RoomGroupInfoRecord extends BaseRecord {
        public String id;
        public String name;
        public String rooms;
        public String sortby;
        public String viewers;
        public String tag;
        public List<RoomGroupStreams> streams;
    }
}
