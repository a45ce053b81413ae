/*
 * Holds a third-party login result: tokens, expiry and server times, and the user's id and name.
 */
package com.zalnera.androidphone.sport.api.model.passport;

public class ThirdLoginResult {
    public String tokenExpiredTime; //	Token的过期绝对时间
    public String serverTime; //	服务器时间，用于token校验
    public int isUpFlag;//是否为升级的人传输
    public String ppUid;//  传输userid
    public String userName;//	传输用户名
    public String token;
    public String refreshToken;
}
