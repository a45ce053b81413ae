/*
 * Public-field result of a sign-in check: fetch success, sign-in state, button visibility and
 * intimacy totals.
 */
package com.selterel.livecore.domain.model;

public class SignCardHostModel {


    /**
     * 是否获取签到信息成功
     */
    public boolean getSignInfoSuccess;
    /** 是否已签到
     */
    public boolean hasSignIn;
    /** 是否显示签到按钮
     */
    public boolean showSignIn;

    /** 新增亲密度
     */
    public int addIntimacy;

    /**
     * 亲密度
     */
    public int intimacy;
}
