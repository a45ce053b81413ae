/*
 * Holds one page of view history: a list of items plus a separate total count. Each item nests a
 * Feed and a Room, and all of them are plain mutable beans with direct getters, setters and no
 * validation. Items, Feed and Room are non-static inner classes, so each instance is tied to an
 * instance of the class that encloses it.
 */
package com.selterel.basedomain.entity;

import java.util.List;

public class AllViewHistory {
    /**
     * Null until setItems is called. getItems returns the stored reference, so changes made
     * through it change this object.
     */
    private List<Items> items;
    /**
     * Set independently of items, so nothing keeps it equal to items.size(). For example, two held
     * items may come with a total of 50.
     */
    private int totalItems;

    public List<Items> getItems() {
        return items;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    /**
     * Because this is a non-static inner class, an Items can only be created through an enclosing
     * instance, as in history.new Items(). It keeps a hidden reference to that AllViewHistory.
     */
    public class Items {
        private Feed feed;
        private String liveScreenPic;
        /**
         * Feed and Room both stay null until their setters are called, so callers reading them
         * must allow for null.
         */
        private Room room;
        private int subscribeCount;
        /**
         * Plain int with no unit or range check; setTime stores any value it is given.
         */
        private int time;
        private int type;
        private String userTitle;

        public Feed getFeed() {
            return feed;
        }

        public String getLiveScreenPic() {
            return liveScreenPic;
        }

        public Room getRoom() {
            return room;
        }

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public int getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setFeed(Feed feed) {
            this.feed = feed;
        }

        public void setLiveScreenPic(String liveScreenPic) {
            this.liveScreenPic = liveScreenPic;
        }

        public void setRoom(Room room) {
            this.room = room;
        }

        public void setSubscribeCount(int subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        /**
         * Nested one level deeper, so a Feed needs an Items instance, which in turn needs an
         * AllViewHistory, as in history.new Items() followed by items.new Feed().
         */
        public class Feed {
            private String cover;
            private int gameId;
            private String gameName;
            private int id;
            private int timespan;
            private String title;
            private String url;

            public String getCover() {
                return cover;
            }

            public int getGameId() {
                return gameId;
            }

            public String getGameName() {
                return gameName;
            }

            public int getId() {
                return id;
            }

            public int getTimespan() {
                return timespan;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setGameId(int gameId) {
                this.gameId = gameId;
            }

            public void setGameName(String gameName) {
                this.gameName = gameName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTimespan(int timespan) {
                this.timespan = timespan;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Follows the same inner-class rule as Feed. Its userId and roomId are ints, whereas
         * BaseRoomInfo keeps UserId as a String, so copying between the two needs a conversion.
         */
        public class Room {
            /**
             * The underscore is kept in getBoardCast_Title and setBoardCast_Title, so any
             * name-based mapping sees the property as boardCast_Title.
             */
            private String boardCast_Title;
            private String clubName;
            private String desc;
            private String domain;
            private String logo;
            private String name;
            private int roomId;
            private int type;
            private int userId;

            public String getBoardCast_Title() {
                return boardCast_Title;
            }

            public String getClubName() {
                return clubName;
            }

            public String getDesc() {
                return desc;
            }

            public String getDomain() {
                return domain;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public int getRoomId() {
                return roomId;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public void setBoardCast_Title(String boardCast_Title) {
                this.boardCast_Title = boardCast_Title;
            }

            public void setClubName(String clubName) {
                this.clubName = clubName;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }


    }
}
