/*
 * Defines the REQUEST enum of user-center request kinds; ordinals follow declaration order, so
 * inserting an entry shifts every later ordinal.
 */
package com.zalnera.androidphone.ui.usercenter.homelayout;

public class UserCenterConsts {

    public enum REQUEST {
        localUserInfo,
        level,
        signInInfo,
        avatarNickCheck,
        privateMsg,
        signInRecord,
        favorite,
        download,
        history,
        homeInterConnect,
        unicom,
        shandongMobile,
        yunZuan,
        sportsVip,
        vipGrade,
        filmVip,
        NULL
    }
}
