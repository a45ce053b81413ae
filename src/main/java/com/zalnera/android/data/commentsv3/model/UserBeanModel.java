package com.zalnera.android.data.commentsv3.model;

/**
 * The author of a comment feed: account name, nick name, avatar, vip mark ("1" or "2" for a vip)
 * and gender.
 */
public class UserBeanModel extends BaseCommentsModel {

    private String user_name;
    private String nick_name;
    private String icon;
    /**
     * The vip mark is text. A vip is marked by the strings "1" or "2", not by a number.
     */
    private String vip;
    /**
     * Gender defaults to 0 until it is set.
     */
    private int gender;

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getVip() {
        return vip;
    }

    public int getGender() {
        return gender;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

}
