/*
 * Holds one followed account parsed from the following-list response: account key, URL-decoded
 * display name, avatar, the title of its first latest-news entry and that entry's update time,
 * already formatted for display. FollowRepository sets each field one by one, and the title and
 * time stay null when the response has no such entry.
 */
package com.zalnera.androidphone.ui.information.data;

public class FollowUser {

    // id

    private String username;
    // 昵称
    private String nickname;
    // 头像
    private String pic;
    // 最新动态标题
    private String title;
    // 更新时间
    private String updateTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
