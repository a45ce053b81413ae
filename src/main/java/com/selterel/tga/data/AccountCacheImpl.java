/*
 * Keeps one in-memory UserInfoBean that mirrors the account fields persisted through SPStorageUtil
 * under the key constants below. getUserAccount builds that bean lazily from storage, and most
 * other methods read it or write a field to both the bean and storage. Apart from
 * setAccountListener, each interface method first forwards the same call to the AccountListener
 * when one is set, then does its own work. Most update methods act only when the bean is already
 * loaded and the context is non-null; otherwise they do nothing, storage included. clearAccount
 * deletes the stored keys and drops the bean, while release only drops the bean, so the next
 * getUserAccount reloads whatever storage still holds.
 */
package com.selterel.tga.data;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.tga.bundle.LogUtils2;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserInfoProfilesBean;
import com.selterel.tga.data.entity.UserStealthly;

/**
 *
 * 用户信息缓存类
 */
public class AccountCacheImpl implements AccountCache {

    /**
     * Storage key for the login flag; a missing value loads as false, so a cleared account reads
     * as logged out.
     */
    public static final String LOGIN_STATE = "login_state";     //登陆状态
    /**
     * Its value is also the cookie name that getCookie writes for the same field.
     */
    public static final String PLU_ID = "p1u_id";              //p1u_id
    public static final String P1U_GUEST = "pluguest";         //pluguest
    /**
     * clearAccount does not remove this key or P1U_GUEST, so both values are loaded again after a
     * clear.
     */
    public static final String CNZ_GUID = "cnz_guid";         //cnz_guid
    public static final String SESSION_ID = "session_id";         //session_id
    public static final String KEY_UID = "uid";                  //用户uid
    public static final String KEY_ROOMID = "roomid";            //房间id
    public static final String KEY_GEOCODE = "geocode";        //用户地域
    /**
     * Written only by updateMsgStatus; updateAccountInfo does not save it.
     */
    public static final String KEY_MSG_STATUS = "key_msg_status"; //消息接收状态
    public static final String KEY_SEX = "sex";                  //用户性别
    /**
     * 用户个人信息
     */
    public static final String KEY_NICKNAME = "nickname";        //nickname
    public static final String KEY_AVATAR = "avatar";            //用户头像
    public static final String KEY_USERNAME = "username";        //用户名
    public static final String KEY_GRADE = "grade";              //用户的级别
    /**
     * Stored as a string, and it loads as "0" when missing.
     */
    public static final String KEY_USERBALANCE = "userbalance";  //用户余额
    /**
     * Stored as an int, while the room count below is stored as a string; the get and save calls
     * must keep using matching types.
     */
    public static final String KEY_SUBSCRIPTEDCOUNT = "i_subscriptedcount";  //用户订阅
    public static final String KEY_MYLIVEROOMCOUNT = "myliveroomcount";  //我的直播间数量
    public static final String KEY_PHONE = "phone";     //用户phone
    public static final String KEY_VIP_TYPE = "vipType";  //vip类型
    /**
     * Stored as an int, and it loads as 0 when missing.
     */
    public static final String KEY_VIP_EXPIRE = "vipExpire";  //vip到期时间
    //获取小龙豆机制部分
    public static final String KEY_CURRENT_GET_TIME = "current_get_dragon_peas_time";
    public static final String KEY_NEXT_GET_TIME = "next_get_dragon_peas_time";
    public static final String KEY_GET_FREQENCY = "get_dragon_peas_frequency";
    public static final String KEY_FIRST_GET = "is_first_get_dragon_peas";



    public static final String EXTRA_PROFILES = "profiles";

    /**
     * May be null; the loader and every guarded updater check it before touching storage.
     */
    private Context mContext;
    /**
     * Cached account; null means it is not loaded yet, and getUserAccount rebuilds it from
     * storage.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * Optional observer that receives each call before this class acts; its return values are
     * ignored.
     */
    private AccountListener accountListener;

    /**
     * Loads the cache at once; no listener can be set yet, so the constructor forwards nothing.
     */
    public AccountCacheImpl(Context mContext) {
        this.mContext = mContext;
        mUserInfoBean = getUserAccount();
    }

    /**
     * Synchronized on the same monitor that getUserAccount uses for loading, so a reload cannot
     * run between these removals and the reset below.
     */
    @Override
    public synchronized void clearAccount() {
        if (accountListener != null) {
            accountListener.clearAccount();
        }

        // The catch lets a failing removal still reach the reset of the cached bean.
        try {
            SPStorageUtil.remove(mContext, LOGIN_STATE);
            SPStorageUtil.remove(mContext, KEY_UID);
            SPStorageUtil.remove(mContext, PLU_ID);
            SPStorageUtil.remove(mContext, KEY_PHONE);
            SPStorageUtil.remove(mContext, KEY_AVATAR);
            SPStorageUtil.remove(mContext, KEY_USERNAME);
            SPStorageUtil.remove(mContext, KEY_NICKNAME);
            SPStorageUtil.remove(mContext, KEY_GRADE);
            SPStorageUtil.remove(mContext, KEY_USERBALANCE);
            SPStorageUtil.remove(mContext, KEY_SUBSCRIPTEDCOUNT);
            SPStorageUtil.remove(mContext, KEY_MYLIVEROOMCOUNT);
            SPStorageUtil.remove(mContext, SESSION_ID);
            SPStorageUtil.remove(mContext, KEY_CURRENT_GET_TIME);
            SPStorageUtil.remove(mContext, KEY_NEXT_GET_TIME);
            SPStorageUtil.remove(mContext, KEY_GET_FREQENCY);
            SPStorageUtil.remove(mContext, KEY_FIRST_GET);
            SPStorageUtil.remove(mContext, KEY_SEX);
            SPStorageUtil.remove(mContext, KEY_GEOCODE);
            SPStorageUtil.remove(mContext, KEY_VIP_TYPE);
            SPStorageUtil.remove(mContext, KEY_VIP_EXPIRE);
            SPStorageUtil.remove(mContext, KEY_MSG_STATUS);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // With the bean gone, the next getUserAccount reloads from storage, where the removed keys
        // take their defaults, for example login false and uid "".
        mUserInfoBean = null;
    }

    /**
     * Builds a cookie fragment from the two ids and skips empty ones; for example, id "a" and
     * guest "b" give "p1u_id=a;pluguest=b;", and two empty ids give "".
     */
    @Override
    public String getCookie() {
        if (accountListener != null) {
            accountListener.getCookie();
        }
        StringBuffer sb = new StringBuffer();
        UserInfoBean userInfoBean = getUserAccount();
        if (!TextUtils.isEmpty(userInfoBean.getPluID())) {
            sb.append("p1u_id=").append(userInfoBean.getPluID()).append(";");
        }
        if (!TextUtils.isEmpty(userInfoBean.getPluGuest())) {
            sb.append("pluguest=").append(userInfoBean.getPluGuest()).append(";");
        }
        return sb.toString();
    }


    @Override
    public UserInfoBean getUserAccount() {
        if (accountListener != null) {
            accountListener.getUserAccount();
        }
        // Double-checked loading: the outer test avoids locking once the bean exists, and the
        // inner test stops two threads that passed it together from loading twice.
        if (mUserInfoBean == null) {
            synchronized (this) {
                if (mUserInfoBean == null) {
                    mUserInfoBean = new UserInfoBean();
                    // With a null context, the bean keeps whatever defaults UserInfoBean's
                    // constructor gives.
                    if (mContext != null) {
                        // If a read throws partway, the partly filled bean is still cached and
                        // returned, so later fields keep constructor defaults.
                        try {
                            mUserInfoBean.setLogin(SPStorageUtil.getBoolean(mContext, LOGIN_STATE, false));
                            mUserInfoBean.setUid(SPStorageUtil.getString(mContext, KEY_UID, ""));
                            mUserInfoBean.setPluID(SPStorageUtil.getString(mContext, PLU_ID, ""));
                            mUserInfoBean.setPluGuest(SPStorageUtil.getString(mContext, P1U_GUEST, ""));
                            mUserInfoBean.setCnz_guid(SPStorageUtil.getString(mContext, CNZ_GUID, ""));
                            mUserInfoBean.setSession_id(SPStorageUtil.getString(mContext, SESSION_ID, ""));
                            mUserInfoBean.setAvatar(SPStorageUtil.getString(mContext, KEY_AVATAR, ""));
                            mUserInfoBean.setUsername(SPStorageUtil.getString(mContext, KEY_USERNAME, ""));
                            mUserInfoBean.setNickname(SPStorageUtil.getString(mContext, KEY_NICKNAME, ""));
                            mUserInfoBean.setNewGrade(SPStorageUtil.getInt(mContext, KEY_GRADE, 0));
                            mUserInfoBean.setSex(SPStorageUtil.getInt(mContext, KEY_SEX, 0));
                            mUserInfoBean.setGeocode(SPStorageUtil.getInt(mContext, KEY_GEOCODE, 0));
                            mUserInfoBean.setGetDragonPeasFrequency(SPStorageUtil.getInt(mContext, KEY_GET_FREQENCY, -1));
                            mUserInfoBean.setNextGetDragonPeasTime(SPStorageUtil.getLong(mContext, KEY_NEXT_GET_TIME, -1L));
                            mUserInfoBean.setCurrentGetDragonPeasTime(SPStorageUtil.getLong(mContext, KEY_CURRENT_GET_TIME, System.currentTimeMillis()));
                            mUserInfoBean.setFirstGetDragonPeas(SPStorageUtil.getBoolean(mContext, KEY_FIRST_GET, true));

                            // Profiles always get a fresh object here, so a freshly loaded bean
                            // never has null profiles.
                            mUserInfoBean.setProfiles(new UserInfoProfilesBean());
                            mUserInfoBean.getProfiles().setPhone(SPStorageUtil.getString(mContext, KEY_PHONE, ""));
                            mUserInfoBean.getProfiles().setUserbalance(SPStorageUtil.getString(mContext, KEY_USERBALANCE, "0"));
                            mUserInfoBean.getProfiles().setSubscriptedcount(SPStorageUtil.getInt(mContext, KEY_SUBSCRIPTEDCOUNT, 0));
                            mUserInfoBean.getProfiles().setMyliveroomcount(SPStorageUtil.getString(mContext, KEY_MYLIVEROOMCOUNT, ""));
                            mUserInfoBean.getProfiles().setViptype(SPStorageUtil.getInt(mContext, KEY_VIP_TYPE, 0));
                            mUserInfoBean.getProfiles().setVipexpire(SPStorageUtil.getInt(mContext, KEY_VIP_EXPIRE, 0));
                            mUserInfoBean.getProfiles().setMsgReceiveStatus(SPStorageUtil.getInt(mContext, KEY_MSG_STATUS, 0));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils2.logErrorAt("用户信息转换失败  " + e.getMessage(), LogUtils2.stackDepth + 1);
                        }
                    }
                }
            }
        }
        // The listener is notified again after loading, so it sees this call twice per
        // getUserAccount.
        if (accountListener != null) {
            accountListener.getUserAccount();
        }
        return mUserInfoBean;
    }

    /**
     * Reads only the cached bean without loading it, so after release or clearAccount it returns
     * false until something reloads the bean.
     */
    @Override
    public boolean hasBoundPhone() {
        if (accountListener != null) {
            accountListener.hasBoundPhone();
        }
        return mUserInfoBean != null && !TextUtils.isEmpty(mUserInfoBean.getPhoneNum());
    }

    /**
     * Unlike hasBoundPhone, this loads the bean first, so it reflects the stored login flag even
     * after release.
     */
    @Override
    public boolean isLogin() {
        if (accountListener != null) {
            accountListener.isLogin();
        }
        UserInfoBean userInfoBean = getUserAccount();
        return userInfoBean.isLogin();
    }

    /**
     * True only for a non-empty uuid that equals the stored uid; for example, "42" against uid
     * "42" is true, and "" is always false.
     */
    @Override
    public boolean isSelfHost(String uuid) {
        if (accountListener != null) {
            accountListener.isSelfHost(uuid);
        }
        UserInfoBean userInfoBean = getUserAccount();
        return userInfoBean != null && !TextUtils.isEmpty(uuid) && uuid.equals(userInfoBean.getUid());
    }

    /**
     * Keeps storage intact; only the cached bean is dropped.
     */
    @Override
    public synchronized void release() {
        if (accountListener != null) {
            accountListener.release();
        }
        mUserInfoBean = null;
    }

    @Override
    public void setAccountListener(AccountListener action) {
        this.accountListener = action;
    }

    /**
     * The guard is shared by most updaters: with no loaded bean or no context, the value is
     * dropped and not saved.
     */
    @Override
    public void setFirstGetDragonPeas(boolean isFirst) {
        if (accountListener != null) {
            accountListener.setFirstGetDragonPeas(isFirst);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setFirstGetDragonPeas(isFirst);
            SPStorageUtil.saveBoolean(mContext, KEY_FIRST_GET, isFirst);
        }
    }

    /**
     * Does nothing for a null argument or when not logged in; isLogin loads the bean first, so the
     * fields below are copied onto the loaded one.
     */
    @Override
    public void updateAccountInfo(UserInfoBean userInfoBean) {
        if (accountListener != null) {
            accountListener.updateAccountInfo(userInfoBean);
        }
        if (userInfoBean == null || !isLogin()) {
            return;
        }

        if (mUserInfoBean == null) {
            mUserInfoBean = new UserInfoBean();
        }
        // Only these identity and profile fields are copied; login state, ids, session and
        // dragon-pea fields keep their current values.
        mUserInfoBean.setUid(userInfoBean.getUid());
        mUserInfoBean.setAvatar(userInfoBean.getAvatar());
        mUserInfoBean.setUsername(userInfoBean.getUsername());
        mUserInfoBean.setNickname(userInfoBean.getNickname());
        mUserInfoBean.setNewGrade(userInfoBean.getNewGrade());
        mUserInfoBean.setSex(userInfoBean.getSex());
        mUserInfoBean.setGeocode(userInfoBean.getGeocode());
        if (mUserInfoBean.getProfiles() == null) {
            mUserInfoBean.setProfiles(new UserInfoProfilesBean());
        }
        if (userInfoBean.getProfiles() != null) {
            // Incoming profiles are merged into the existing profiles object rather than replacing
            // it.
            mUserInfoBean.getProfiles().update(userInfoBean.getProfiles());
        }

        // The merged values are saved, so storage matches what the bean holds after the update.
        SPStorageUtil.saveIntApply(mContext, KEY_SEX, mUserInfoBean.getSex());
        SPStorageUtil.saveIntApply(mContext, KEY_GEOCODE, mUserInfoBean.getGeocode());
        SPStorageUtil.saveStringApply(mContext, KEY_UID, mUserInfoBean.getUid());
        SPStorageUtil.saveStringApply(mContext, KEY_AVATAR, mUserInfoBean.getAvatar());
        SPStorageUtil.saveStringApply(mContext, KEY_USERNAME, mUserInfoBean.getUsername());
        SPStorageUtil.saveStringApply(mContext, KEY_NICKNAME, mUserInfoBean.getNickname());
        SPStorageUtil.saveIntApply(mContext, KEY_GRADE, mUserInfoBean.getNewGrade());

        if (mUserInfoBean.getProfiles() != null) {
            SPStorageUtil.saveStringApply(mContext, KEY_USERBALANCE, mUserInfoBean.getProfiles().getUserbalance());
            SPStorageUtil.saveIntApply(mContext, KEY_SUBSCRIPTEDCOUNT, mUserInfoBean.getProfiles().getSubscriptedcount());
            SPStorageUtil.saveStringApply(mContext, KEY_MYLIVEROOMCOUNT, mUserInfoBean.getProfiles().getMyliveroomcount());
            // The message status is not saved here, so its stored value stays as updateMsgStatus
            // last wrote it.
            SPStorageUtil.saveStringApply(mContext, KEY_PHONE, mUserInfoBean.getProfiles().getPhone());
            SPStorageUtil.saveIntApply(mContext, KEY_VIP_TYPE, mUserInfoBean.getProfiles().getViptype());
            SPStorageUtil.saveIntApply(mContext, KEY_VIP_EXPIRE, mUserInfoBean.getProfiles().getVipexpire());
        }
    }

    @Override
    public void updateCNZguid(String cnz_guid) {
        if (accountListener != null) {
            accountListener.updateCNZguid(cnz_guid);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setCnz_guid(cnz_guid);
            SPStorageUtil.saveStringApply(mContext, CNZ_GUID, cnz_guid);
        }
    }

    @Override
    public void updateCurrentGetDragonPeasTime(long currentTime) {
        if (accountListener != null) {
            accountListener.updateCurrentGetDragonPeasTime(currentTime);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setCurrentGetDragonPeasTime(currentTime);
            SPStorageUtil.saveLong(mContext, KEY_CURRENT_GET_TIME, currentTime);
        }
    }

    @Override
    public void updateGetDragonFrequency(int frequency) {
        if (accountListener != null) {
            accountListener.updateGetDragonFrequency(frequency);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setGetDragonPeasFrequency(frequency);
            SPStorageUtil.saveInt(mContext, KEY_GET_FREQENCY, frequency);
        }
    }

    /**
     * The room id lives only in the bean; nothing is saved, so it is lost on release or
     * clearAccount.
     */
    @Override
    public void updateHostRoomId(int roomId) {
        if (accountListener != null) {
            accountListener.updateHostRoomId(roomId);
        }
        UserInfoBean userInfoBean = getUserAccount();
        if (userInfoBean != null) {
            userInfoBean.setHostRoomId(roomId);
        }
    }

    /**
     * Unlike the other setters, this loads the bean when needed, so a login can be recorded even
     * after release.
     */
    @Override
    public void updateLoginInfo(Boolean isLogin, String p1uId) {
        if (accountListener != null) {
            accountListener.updateLoginInfo(isLogin, p1uId);
        }
        if (mContext != null && getUserAccount() != null) {
            mUserInfoBean.setLogin(isLogin);
            mUserInfoBean.setPluID(p1uId);
            SPStorageUtil.saveBoolean(mContext, LOGIN_STATE, isLogin);
            SPStorageUtil.saveString(mContext, PLU_ID, p1uId);
        }
    }

    @Override
    public void updateLoginStatus(boolean isLogin) {
        if (accountListener != null) {
            accountListener.updateLoginStatus(isLogin);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setLogin(isLogin);
            SPStorageUtil.saveBoolean(mContext, LOGIN_STATE, isLogin);
        }
    }

    @Override
    public void updateMsgStatus(int msgStatus) {
        if (accountListener != null) {
            accountListener.updateMsgStatus(msgStatus);
        }
        // Also requires profiles; a bean built by getUserAccount always has them.
        if (mUserInfoBean != null && mContext != null && mUserInfoBean.getProfiles() != null) {
            mUserInfoBean.getProfiles().setMsgReceiveStatus(msgStatus);
            SPStorageUtil.saveInt(mContext, KEY_MSG_STATUS, msgStatus);
        }
    }

    @Override
    public void updateNextGetDragonPeasTime(long nextTime) {
        if (accountListener != null) {
            accountListener.updateNextGetDragonPeasTime(nextTime);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setNextGetDragonPeasTime(nextTime);
            SPStorageUtil.saveLong(mContext, KEY_NEXT_GET_TIME, nextTime);
        }
    }

    /**
     * Sets both ids together in the bean and storage, so getCookie then emits both.
     */
    @Override
    public void updatePermissionInfo(String p1uId, String pluGuest) {
        if (accountListener != null) {
            accountListener.updatePermissionInfo(p1uId, pluGuest);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setPluID(p1uId);
            mUserInfoBean.setPluGuest(pluGuest);

            SPStorageUtil.saveStringApply(mContext, PLU_ID, p1uId);
            SPStorageUtil.saveStringApply(mContext, P1U_GUEST, pluGuest);
        }
    }

    /**
     * Creates an empty profiles object first when none exists; the phone is saved under KEY_PHONE,
     * which the loader reads back into profiles.
     */
    @Override
    public void updatePhoneNum(String phoneNum) {
        if (accountListener != null) {
            accountListener.updatePhoneNum(phoneNum);
        }
        if (mUserInfoBean != null && mContext != null) {
            if (mUserInfoBean.getProfiles() == null) {
                UserInfoProfilesBean bean = new UserInfoProfilesBean();
                mUserInfoBean.setProfiles(bean);
            }
            mUserInfoBean.setPhoneNum(phoneNum);
            SPStorageUtil.saveStringApply(mContext, KEY_PHONE, phoneNum);
        }
    }

    @Override
    public void updatePluGuest(String pluGuest) {
        if (accountListener != null) {
            accountListener.updatePluGuest(pluGuest);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setPluGuest(pluGuest);
            SPStorageUtil.saveStringApply(mContext, P1U_GUEST, pluGuest);
        }
    }

    @Override
    public void updatePluId(String pluId) {
        if (accountListener != null) {
            accountListener.updatePluId(pluId);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setPluID(pluId);
            SPStorageUtil.saveStringApply(mContext, PLU_ID, pluId);
        }
    }

    @Override
    public void updateSessionId(String sessionId) {
        if (accountListener != null) {
            accountListener.updateSessionId(sessionId);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setSession_id(sessionId);
            SPStorageUtil.saveStringApply(mContext, SESSION_ID, sessionId);
        }
    }

    @Override
    public void updateSex(int sex) {
        if (accountListener != null) {
            accountListener.updateSex(sex);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setSex(sex);
            SPStorageUtil.saveIntApply(mContext, KEY_SEX, sex);
        }
    }

    @Override
    public void updateUid(String uid) {
        if (accountListener != null) {
            accountListener.updateUid(uid);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.setUid(uid);
            SPStorageUtil.saveString(mContext, KEY_UID, uid);
        }
    }

    /**
     * Kept in memory only: this loads the bean if needed and saves nothing.
     */
    @Override
    public void updateUserStealthly(UserStealthly stealthy) {
        if (accountListener != null) {
            accountListener.updateUserStealthly(stealthy);
        }
        getUserAccount().setStealthy(stealthy);
    }

    /**
     * Writes through profiles without creating them, and saves both values under the keys the
     * loader reads.
     */
    @Override
    public void updateVipInfo(int vipType, int vipExpire) {
        if (accountListener != null) {
            accountListener.updateVipInfo(vipType, vipExpire);
        }
        if (mUserInfoBean != null && mContext != null) {
            mUserInfoBean.getProfiles().setViptype(vipType);
            mUserInfoBean.getProfiles().setVipexpire(vipExpire);
            SPStorageUtil.saveIntApply(mContext, KEY_VIP_TYPE, vipType);
            SPStorageUtil.saveIntApply(mContext, KEY_VIP_EXPIRE, vipExpire);
        }
    }

}
