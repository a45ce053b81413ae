/*
 * Answers an account-info service interface for an embedded sports component by reading current
 * values from AccountPreferences and ConfigUtil through the static application context. Nothing is
 * cached, so each call reflects the latest stored login state. The channel-related methods return
 * fixed values, and VIP status is reported as a string rather than a boolean.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.mivaro.sports.account.api.service.UserInfoService;

/**
 * 苏宁体育获取用户信息接口
 * 组件使用方通过接口方式获取业务方用户信息，包括登录状态、用户信息等
 */
public class SportsAccountProvider implements UserInfoService {

    @Override
    public String getHeadPic() {
        LogUtils.debug("come into SportsAccountService.getHeadPic; Params:");
        return AccountPreferences.getAvatarURL(PPTVApplication.appContext);
    }

    /**
     * Channel login is not supported here: both channel flags return false and getChannelAddress
     * returns null, whatever the stored account state.
     */
    @Override
    public boolean isChannelUser() {
        return false;
    }

    @Override
    public String getPhoneNum() {
        LogUtils.debug("come into SportsAccountService.getPhoneNum; Params:");
        return AccountPreferences.getPhone(PPTVApplication.appContext);
    }

    @Override
    public boolean isLogin() {
        LogUtils.debug("come into SportsAccountService.isLogin; Params:");
        return AccountPreferences.getLogin(PPTVApplication.appContext);
    }

    @Override
    public String getUsername() {
        LogUtils.debug("come into SportsAccountService.getUsername; Params:");
        return AccountPreferences.getUsername(PPTVApplication.appContext);
    }

    @Override
    public String getToken() {
        LogUtils.debug("come into SportsAccountService.getToken; Params:");
        return AccountPreferences.getLoginToken(PPTVApplication.appContext);
    }

    /**
     * Reports the mobile autoplay setting from ConfigUtil, not a value from the stored account.
     */
    @Override
    public boolean isMobileEnable() {
        LogUtils.debug("come into SportsAccountService.isMobileEnable; Params:");
        return ConfigUtil.isMobileAutoplayEnabled(PPTVApplication.appContext);
    }

    @Override
    public String getChannelAddress() {
        return null;
    }

    /**
     * Returns "1" when either the general or the sport VIP flag is set, else "0"; e.g. isVip false
     * and isSportVip true gives "1", both false gives "0".
     */
    @Override
    public String isVipValid() {
        LogUtils.debug("come into SportsAccountService.isVipValid; Params:");
        return AccountPreferences.isVip(PPTVApplication.appContext) || AccountPreferences.isSportVip(PPTVApplication.appContext) ? "1" : "0";
    }

    @Override
    public boolean isChannelLogin() {
        return false;
    }

    @Override
    public String getNickName() {
        LogUtils.debug("come into SportsAccountService.getNickName; Params:");
        return AccountPreferences.getNickName(PPTVApplication.appContext);
    }
}
