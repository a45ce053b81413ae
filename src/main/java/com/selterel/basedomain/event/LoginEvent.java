/*
 * Carries an account state change to listeners. The type defaults to LOGIN_SUCCESS. Only the
 * UserInfoBean constructor sets the user info, and only the two-argument int constructor sets
 * isUserOut.
 */
package com.selterel.basedomain.event;

import com.selterel.tga.data.entity.UserInfoBean;

/**
 * Title: 登录事件实体<br>
 * Description: 登录广播事件，<br>
 * 其中getType() 表示当前账号系统状态：
 * {@link LoginEvent#LOGIN_COMPLETE } : 非登录状态的初始化完成；
 * {@link LoginEvent#LOGIN_SUCCESS}  ：登录成功；
 * {@link LoginEvent#LOGOUT_SUCCESS} ：退出成功；
 */
public class LoginEvent {
    /**
     * 非登录状态的初始化完成
     */
    public static final int LOGIN_COMPLETE = -1;
    /**
     * 登录成功
     */
    public static final int LOGIN_SUCCESS = 0;
    /**
     * 退出成功
     */
    public static final int LOGOUT_SUCCESS = 1;

    /**
     * 账号系统状态
     */
    private int type = LOGIN_SUCCESS;

    private UserInfoBean userInfoBean;

    /**
     * 是否是用户主动注销,默认false
     */
    private boolean isUserOut = false;

    /**
     * Leaves type at LOGIN_SUCCESS (0), user info null and isUserOut false.
     */
    public LoginEvent() {

    }

    public LoginEvent(int type) {
        this.type = type;
    }

    /**
     * The only way to set isUserOut; the user info stays null here.
     */
    public LoginEvent(int type, boolean isUserOut) {
        this.type = type;
        this.isUserOut = isUserOut;

    }

    public LoginEvent(UserInfoBean userInfoBean, int type) {
        this.userInfoBean = userInfoBean;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public boolean isUserOut() {
        return isUserOut;
    }

    /**
     * Only type can change after construction; user info and isUserOut have no setters.
     */
    public void setType(int type) {
        this.type = type;
    }
}
