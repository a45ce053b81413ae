package com.selterel.tga.clean.event;

/**
 * A gift sent in the room: the sender and what it adds to the contribution rank.
 */
public class RankRefreshEvent {
    private final String userId;
    private final int newGrade;
    private final String userName;
    private final int count;
    private final String avatar;

    /**
     * The values are stored as given, with no check for a null id or name or for a negative count
     * or grade.
     */
    public RankRefreshEvent(String userId, int newGrade, String userName, int count, String avatar) {
        this.userId = userId;
        this.newGrade = newGrade;
        this.userName = userName;
        this.count = count;
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public String getUserName() {
        return userName;
    }

    public int getCount() {
        return count;
    }

    public String getAvatar() {
        return avatar;
    }
}
