/*
 * Room activity record holding an id, room, name, time window, page URL, landscape and quiz images
 * and links, and an image height. All of it is filled and read through setters and getters.
 */
package com.selterel.basedomain.entity.clean;

public class RoomActInfo {

    private int id;
    /**
     * End time is a string while start time is an int, so comparing the two bounds needs one of
     * them converted first.
     */
    private String endTime;
    private int startTime;
    private int roomId;
    private String url;
    private String name;
    /**
     * Landscape and quiz each get their own image URL, with quiz also carrying a separate page URL
     * next to the main url field.
     */
    private String landscapeImageUrl;
    private String quizImageUrl;
    private String quizUrl;
    /**
     * Landscape switch defaults to false until setLandscapeEnable is called.
     */
    private boolean landscapeEnable;


    private boolean quizEnable =false;

    /**
     * Image height kept as a string, so any numeric layout use needs parsing by the caller.
     */
    private String imageHeight;

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getLandscapeImageUrl() {
        return landscapeImageUrl;
    }

    public String getName() {
        return name;
    }

    public String getQuizImageUrl() {
        return quizImageUrl;
    }
    public String getQuizUrl() {
        return quizUrl;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLandscapeEnable() {
        return landscapeEnable;
    }

    public boolean isQuizEnable() {
        return false;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setLandscapeEnable(boolean landscapeEnable) {
        this.landscapeEnable = landscapeEnable;
    }

    public void setLandscapeImageUrl(String landscapeImageUrl) {
        this.landscapeImageUrl = landscapeImageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuizEnable(boolean quizEnable) {
        this.quizEnable =false;
    }

    public void setQuizImageUrl(String quizImageUrl) {
        this.quizImageUrl = quizImageUrl;
    }

    public void setQuizUrl(String quizUrl) {
        this.quizUrl = quizUrl;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
