/*
 * Holds serializable share data for a room and builds share URLs for two recognised share paths.
 * getShareUrl joins a fixed host, the domain, the path and the query from getQuerystr. Any other
 * path yields an empty string. The remaining members are plain accessors, and toString prints
 * every field.
 */
package com.selterel.tga.clean.view.share;

import android.text.TextUtils;

import com.selterel.basedomain.config.AppConfig;

import java.io.Serializable;

public class PShareParams implements Serializable{

    /**
     * Paths are matched with equals, so only these exact strings, including the leading slash, are
     * recognised.
     */
    public static final String PPTV = "/pptv";
    public static final String SPORT = "/julisport";

    private int roomId;
    private String userId;
    private String title;
    private String avatar;
    private String userName;
    private String description;
    private String gameName;
    private String domain;
    private int onlineCount;
    private String randomTitle;
    private String webUrl;
    private String webTitle;
    private String webImage;


    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getDomain() {
        return domain;
    }

    public String getGameName() {
        return gameName;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    /**
     * Builds the query string. PPTV gives "?utm_sr=<its fixed code>&via=<platformName>", SPORT
     * gives the same shape with its own code, and any other or null path gives
     * "?via=<platformName>".
     */
    public String getQuerystr(String sharepath) {
        StringBuffer querystr = new StringBuffer();
        if (PPTV.equals(sharepath)) {
            querystr.append("?").append("utm_sr=").append("15bf029ae8d");
        }
        if (SPORT.equals(sharepath)) {
            querystr.append("?").append("utm_sr=").append("15cf3473df1");
        }
        // An empty buffer means no utm_sr was added, so via opens the query with "?". Otherwise it
        // is joined with "&".
        if (TextUtils.isEmpty(querystr.toString())) {
            querystr.append("?");
        } else {
            querystr.append("&");
        }
        querystr.append("via=" + AppConfig.AppInfo2.platformName);
        return querystr.toString();
    }

    public String getRandomTitle() {
        return randomTitle;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getShareUrl(String sharepath) {
        if (PPTV.equals(sharepath)) {
            return "http://m.live.example/" + domain + PPTV + getQuerystr(sharepath);
        }
        if (SPORT.equals(sharepath)) {
            return "http://m.live.example/" + domain + SPORT + getQuerystr(sharepath);
        }
        // An unknown or null path returns an empty string rather than null.
        return "";
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWebImage() {
        return webImage;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setRandomTitle(String randomTitle) {
        this.randomTitle = randomTitle;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWebImage(String webImage) {
        this.webImage = webImage;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes; roomId and onlineCount are printed bare.
        final StringBuilder sb = new StringBuilder("PShareParams{");
        sb.append("roomId=").append(roomId);
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", avatar='").append(avatar).append('\'');
        sb.append(", userName='").append(userName).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", gameName='").append(gameName).append('\'');
        sb.append(", domain='").append(domain).append('\'');
        sb.append(", onlineCount=").append(onlineCount);
        sb.append(", randomTitle='").append(randomTitle).append('\'');
        sb.append(", webUrl='").append(webUrl).append('\'');
        sb.append(", webTitle='").append(webTitle).append('\'');
        sb.append(", webImage='").append(webImage).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
