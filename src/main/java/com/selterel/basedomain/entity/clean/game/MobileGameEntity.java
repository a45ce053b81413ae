/*
 * Serializable record for one mobile game entry: android and ios urls, an image, title, status,
 * weight, several time fields, and the regards type and value. Every field is a String, and each
 * getter and setter reads or writes its field directly.
 */
package com.selterel.basedomain.entity.clean.game;

import java.io.Serializable;

public class MobileGameEntity implements Serializable {


    /**
     * All fields start null. Nothing here parses the id, time, status or weight strings, so a
     * caller that compares or sorts by them must convert them first and handle null or malformed
     * text.
     */
    private String android_url;
    private String ctime;
    private String endtime;
    private String id;
    private String image;
    private String ios_url;
    private String regards_type;
    private String regards_value;
    private String starttime;
    private String status;
    private String title;
    private String utime;
    /**
     * Because weight is a String, ordering by it as text puts "10" before "9"; convert it to a
     * number before comparing.
     */
    private String weight;


    public String getAndroid_url() {
        return android_url;
    }

    public String getCtime() {
        return ctime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIos_url() {
        return ios_url;
    }

    public String getRegards_type() {
        return regards_type;
    }

    public String getRegards_value() {
        return regards_value;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUtime() {
        return utime;
    }

    public String getWeight() {
        return weight;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public void setRegards_type(String regards_type) {
        this.regards_type = regards_type;
    }

    public void setRegards_value(String regards_value) {
        this.regards_value = regards_value;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
