/*
 * Feed author profile; vip is a string, while isVipYear and vipGrade are ints.
 */
package com.mivaro.live2.entity;

public class FeedUserBean {
    public String user_name;
    public String nick_name;
    public String vip;
    public String gender;
    public String icon;
    public int isVipYear;
    public int vipGrade;
}
