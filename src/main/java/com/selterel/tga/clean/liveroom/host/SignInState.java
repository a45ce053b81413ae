package com.selterel.tga.clean.liveroom.host;

/**
 * Sign-in state for the header.
 */
public class SignInState {

    public boolean certified;//认证主播

    public boolean checkedIn;//打卡

    public boolean loggedIn; //登陆

    /**
     * Defaults to 0 when no sign data comes back.
     */
    public int intimacy; //亲密度

    /**
     * Set only by a clock-in result.
     */
    public int addIntimacy; //增加的亲密度
}
