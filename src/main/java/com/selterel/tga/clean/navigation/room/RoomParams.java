package com.selterel.tga.clean.navigation.room;

import android.content.Context;

/**
 * The room to open: the context it opens from, its room and game ids, and the extras.
 */
public class RoomParams {
    private final Context context;
    private final String roomId;
    private final String gameId;
    private final RoomExtras extras;

    /**
     * The builder's values are copied when the object is built, but extras is the same object the
     * builder held.
     */
    private RoomParams(Builder builder) {
        this.context = builder.context;
        this.roomId = builder.roomId;
        this.gameId = builder.gameId;
        this.extras = builder.extras;
    }

    public Context getContext() {
        return context;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getGameId() {
        return gameId;
    }

    public RoomExtras getExtras() {
        return extras;
    }

    /**
     * Nothing here is required. RoomNavigator.navigate refuses a missing context and a room id
     * that is not positive.
     */
    public static class Builder {
        private Context context;
        private String roomId;
        private String gameId;
        private RoomExtras extras;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder roomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder gameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder extras(RoomExtras extras) {
            this.extras = extras;
            return this;
        }

        public RoomParams build() {
            return new RoomParams(this);
        }
    }
}
