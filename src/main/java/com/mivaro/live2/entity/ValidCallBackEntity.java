/*
 * Carries a section id, an int login type, and two boolean flags, one for login state and one for
 * live state.
 */
package com.mivaro.live2.entity;

public class ValidCallBackEntity {
    public String sectionId;
    public int login_type;
    public boolean isLiving;//双兴非vip直播判定是否正在直播中
    public boolean isLogin;
}
