/*
 * Builds the Bundle of launch properties for a React page from setters called before
 * buildPageBundle and from the logged-in account in AccountCache. Page selectors are stored as
 * strings so that unset ones can be left out. User profile and guard-room fields are added only
 * when logged in, and the money type and page number are always added.
 */
package com.selterel.tga.clean.react;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.basedomain.config.AppConfig.AppState;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

public class ReactPageParams {
    /**
     * Null until the setter runs; a set value is never empty, so after any setItemPage call the
     * key is always written.
     */
    String itemPage;
    String childPage;
    /**
     * Read only inside the logged-in branch of buildPageBundle.
     */
    GuardRoomInfo guardRoomInfo;
    String verifySeconds;//验证码剩余秒数
    String verifyFailedReason;//验证失败原因

    AccountCache accountCache;

    @Inject
    public ReactPageParams(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    /**
     * For example 3 is stored as "3".
     */
    public void setItemPage(int itemPage) {
        this.itemPage = itemPage + "";
    }

    public void setGuardRoomInfo(GuardRoomInfo guardRoomInfo) {
        this.guardRoomInfo = guardRoomInfo;
    }

    public void setChildPage(int childPage) {
        this.childPage = childPage + "";
    }

    /**
     * Each call builds a new Bundle, and the fields stay set between calls.
     */
    public Bundle buildPageBundle(int pageNo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("userLogin", accountCache.isLogin());
        // Unset or empty values are left out rather than written as empty strings.
        if (!TextUtils.isEmpty(itemPage)) {
            bundle.putString("itemPage", itemPage);
        }
        if (!TextUtils.isEmpty(childPage)) {
            bundle.putString("childPage", childPage);
        }
        if (!TextUtils.isEmpty(verifySeconds)) {
            bundle.putString("verifySeconds", verifySeconds);
        }
        Logger2.debug("itemPage..." + itemPage);
        if (!TextUtils.isEmpty(verifyFailedReason)) {
            bundle.putString("verifyFailedReason", verifyFailedReason);
        }
        // agreement is a static field of AppState, so reading it through the null cast is safe.
        if (((AppState) null).agreement != null) {
            bundle.putString("agreements", new Gson().toJson(((AppState) null).agreement));
        }
        // getUserAccount is called again for every field.
        if (accountCache.isLogin()) {
            //用户头像
            bundle.putString("avatar", accountCache.getUserAccount().getAvatar());
            //用户id
            bundle.putString("uid", accountCache.getUserAccount().getUid());
            //用户等级
            bundle.putString("grade", accountCache.getUserAccount().getNewGrade() + "");
            //用户珠币
            bundle.putString("coin", accountCache.getUserAccount().getProfiles().getUserbalance());
            //用户昵称
            bundle.putString("userName", accountCache.getUserAccount().getUsername());
            //vip类型
            bundle.putString("vipType", accountCache.getUserAccount().getVipType() + "");
            //vip到期时间
            bundle.putString("vipExpire", accountCache.getUserAccount().getProfiles().getVipexpire() + "");
            // In this branch childPage is written again without the empty check, so a logged-in
            // bundle always has the key, null when the setter never ran.
            bundle.putString("childPage", childPage);

            // The room keys are added only when both the user is logged in and guard-room info was
            // set.
            if (!ConnectivityUtils.isNull(guardRoomInfo)) {
                bundle.putString("roomUserId", guardRoomInfo.toUserId);
                bundle.putString("roomAvatar", guardRoomInfo.getAvatar());
            }
        }

        // moneyStr and pageNo are added whatever the login state.
        bundle.putString("moneyStr", SelteRelSdk.getsSelteRelInterface().getMoneyType());
        bundle.putInt("pageNo", pageNo);
        return bundle;
    }
}
