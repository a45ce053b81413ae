/*
 * Describes one sport lottery: its status, game, room and match ids, the two teams, timing strings
 * and a list of vote options with odds. getTeams is the only derived value; every other member
 * reads or writes a field directly.
 */
package com.selterel.basedomain.entity;

import java.util.List;

public class SportLottery {

    private int status;
    private int game_id;
    private int roomId;
    private String title;
    private String host_name;
    private String away_name;
    private int matchId;
    private String end_time;
    private String game_time;
    /**
     * Stays null until setVote_items is called. The getter returns this same list object, so
     * changes a caller makes to it show up here.
     */
    private List<VoteItemsBean> vote_items;

    public String getAway_name() {
        return away_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getGame_time() {
        return game_time;
    }

    public String getHost_name() {
        return host_name;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 获取参与队伍的队名
     */
    public String[] getTeams() {
        // Builds a new two-element array on every call, with the host team at index 0 and the away
        // team at index 1. A name that was never set comes back as null in its slot.
        String[] strings = new String[2];
        strings[0] = host_name;
        strings[1] = away_name;
        return strings;
    }

    public String getTitle() {
        return title;
    }

    public List<VoteItemsBean> getVote_items() {
        return vote_items;
    }

    public void setAway_name(String away_name) {
        this.away_name = away_name;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setGame_time(String game_time) {
        this.game_time = game_time;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVote_items(List<VoteItemsBean> vote_items) {
        this.vote_items = vote_items;
    }

    /**
     * One vote option: the text shown for it and its odds as a double, which defaults to 0.0.
     */
    public static class VoteItemsBean {
        private double odd;
        private String text;

        public double getOdd() {
            return odd;
        }

        public String getText() {
            return text;
        }

        public void setOdd(double odd) {
            this.odd = odd;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
