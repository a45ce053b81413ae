/*
 * Adapts the account cache to the live-room UserModel interface. Room code gets the signed-in
 * user's avatar, name, uid, levels, VIP type and balances from the cached UserInfoBean and its
 * profiles. Each getter reads the cache on every call instead of copying values at construction,
 * so later cache changes show up at once. updateUserBalance changes the cached profiles and then
 * passes the whole account back through updateAccountInfo. updateUserLvl only changes the cached
 * bean.
 */
package com.selterel.tga.clean.bridge;

import com.selterel.basedomain.time.ServerTime;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserInfoProfilesBean;
import com.selviren.liveroom.model.UserModel;
import com.selviren.liveroom.record.RoomStealthy;

import java.util.Map;

import javax.inject.Inject;

public class AccountUserModel implements UserModel {

    private ServerTime dataSource;
    private AccountCache accountCache;

    @Inject
    public AccountUserModel(AccountCache accountCache, ServerTime dataSource) {
        this.accountCache = accountCache;
        this.dataSource = dataSource;
    }

    @Override
    public String encryptContent(Map<String, String> map) {
        return "";
    }

    @Override
    public String getAvatar() {
        return accountCache.getUserAccount().getAvatar();
    }

    @Override
    public String getName() {
        return accountCache.getUserAccount().getUsername();
    }

    @Override
    public String getNickName() {
        return "";
    }

    @Override
    public String getPhoneNum() {
        UserInfoBean userInfo = accountCache.getUserAccount();
        // When no account is cached, this returns an empty string instead of dereferencing null.
        return userInfo != null ? userInfo.getPhoneNum() : "";
    }

    @Override
    public int getSingerLvl() {
        return accountCache.getUserAccount().getProfiles().getRoomgrade();
    }

    @Override
    public String getUid() {
        return accountCache.getUserAccount().getUid();
    }

    @Override
    public int getUserLvl() {
        return accountCache.getUserAccount().getNewGrade();
    }

    @Override
    public String getUserbalance() {
        // The balance comes from the profiles only while logged in. Logged-out callers get the
        // string "0", which fits the String return type.
        return isLogin() ? accountCache.getUserAccount().getProfiles().getUserbalance() : "0";
    }

    @Override
    public String getUserbean() {
        // Concatenating with "" turns the bean count into its decimal string, so 25 becomes "25".
        return "" + accountCache.getUserAccount().getProfiles().getUserbean();
    }

    @Override
    public int getVipType() {
        return accountCache.getUserAccount().getProfiles().getViptype();
    }

    @Override
    public boolean isHide() {
        return false;
    }

    @Override
    public boolean isLogin() {
        return accountCache.isLogin();
    }

    @Override
    public void setStealthy(RoomStealthy roomStealthy) {
    }

    @Override
    public void updateUserBalance(double v) {
        UserInfoBean userAccount = accountCache.getUserAccount();
        // The account and its profiles can each be null. If either is, the balance is left alone
        // and nothing is written back to the cache.
        UserInfoProfilesBean profiles = userAccount != null ? userAccount.getProfiles() : null;

        if (profiles != null) {
            // String.valueOf on a double always keeps a decimal part, so a balance of 12 is stored
            // as "12.0", not "12".
            profiles.setUserbalance(String.valueOf(v));
            // The changed account goes back to the cache, so the cache records the new balance as
            // well as the in-memory bean holding it.
            accountCache.updateAccountInfo(userAccount);
        }
    }

    @Override
    public void updateUserLvl(int i) {
        // This sets the grade on the cached bean directly and does not call updateAccountInfo as
        // updateUserBalance does.
        accountCache.getUserAccount().setNewGrade(i);
    }
}
